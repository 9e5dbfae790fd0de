/*
 * Static handlers that take the web view and a JSON argument and open native screens for the
 * friend list page. One opens the news detail screen with a news id from the JSON, and the others
 * open the friend news and friend search screens. Each one starts its activity from
 * MyApplication.mCurrentActivity, so that field must hold a live activity when a handler runs.
 */
package com.pelsara.mashu.hybrid.jsscope.news;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.news.FriendNewsActivity;
import com.pelsara.mashu.activity.news.NewsDetailActivity;
import com.pelsara.mashu.activity.news.SearchFriendActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 好友列表JS作用域
 *
 */
public class FriendListJsScope extends BaseJsScope {

    public static void gotoNewsInfo(XWalkView webView, JSONObject jo) {
        // A missing newsId becomes an empty string instead of null, so the extras map always gets
        // an entry under that key.
        String newsId = jo.optString("newsId", "");
        Map<String, Serializable> exts = new HashMap<>();
        exts.put("newsId", newsId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, NewsDetailActivity.class, exts);
    }

    public static void gotoFriendNews(XWalkView webView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, FriendNewsActivity.class, null);
    }

    public static void gotoSearchFriend(XWalkView webView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, SearchFriendActivity.class, null);
    }
}
