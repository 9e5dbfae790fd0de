/*
 * Friend search screen made of the page news/searchFriend.html and SearchFriendJsScope, with all
 * behaviour beyond the title text inherited from CommonWebViewActivity.
 */
package com.pelsara.mashu.activity.news;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.SearchFriendJsScope;

/**
 *  @description "搜索朋友"Activity类
 */
public class SearchFriendActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // The base setup of the title view is kept by calling super, and only the text changes
        // afterwards.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_news_search_friend);
    }

    @Override
    protected String getHtmlPath() {
        return "news/searchFriend.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return SearchFriendJsScope.class;
    }
}
