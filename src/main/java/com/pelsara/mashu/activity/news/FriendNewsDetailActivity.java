/*
 * Screen for one friend's news item, backed by the page news/friendNewsDetail.html and
 * FriendNewsDetailJsScope, with everything else inherited from CommonWebViewActivity.
 */
package com.pelsara.mashu.activity.news;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.FriendNewsDetailJsScope;

/**
 *  @description "朋友消息详情"Activity类
 */
public class FriendNewsDetailActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Super runs before setText, so the base handling of this view is kept and just the title
        // string changes.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_news_friend_detail);
    }

    @Override
    protected String getHtmlPath() {
        return "news/friendNewsDetail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return FriendNewsDetailJsScope.class;
    }
}
