/*
 * Friend list screen with no native logic of its own: it gives CommonWebViewActivity the page path
 * news/friendList.html and the FriendListJsScope class, and only changes the title text.
 */
package com.pelsara.mashu.activity.news;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.FriendListJsScope;

/**
 *  @description "好友列表"Activity类
 */
public class FriendListActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Calling super first keeps the base setup of the title view, so only its text is replaced
        // here.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_friend_list);
    }

    @Override
    protected String getHtmlPath() {
        return "news/friendList.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return FriendListJsScope.class;
    }
}
