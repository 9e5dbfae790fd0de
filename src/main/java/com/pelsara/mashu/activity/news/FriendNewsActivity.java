/*
 * Friend news screen built entirely on CommonWebViewActivity, which receives the page path
 * news/friendNews.html and the FriendNewsJsScope class from this subclass.
 */
package com.pelsara.mashu.activity.news;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.FriendNewsJsScope;

/**
 *  @description "朋友的消息"Activity类
 */
public class FriendNewsActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // The base setup of the title view runs first, and then only the text is overridden.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_news_friend);
    }

    @Override
    protected String getHtmlPath() {
        return "news/friendNews.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return FriendNewsJsScope.class;
    }
}
