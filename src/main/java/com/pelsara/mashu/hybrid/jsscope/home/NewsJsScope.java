/*
 * Static handlers that start news-related screens from the activity held in
 * MyApplication.mCurrentActivity. Only gotoNewsInfo reads its JSON params, copying newsId into an
 * extras map; the other handlers pass null extras.
 */
package com.pelsara.mashu.hybrid.jsscope.home;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.news.FriendListActivity;
import com.pelsara.mashu.activity.news.FriendNewsActivity;
import com.pelsara.mashu.activity.news.NewsDetailActivity;
import com.pelsara.mashu.activity.news.SearchFriendActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class NewsJsScope extends CommonJsScope {


    public static void gotoNewsInfo(XWalkView xWalkView, JSONObject params) {
        // Because of the default, a missing newsId becomes an empty string instead of an
        // exception, so NewsDetailActivity may receive an empty id. A null params object still
        // throws here.
        String newsId = params.optString("newsId", "");
        Map<String, Serializable> extras = new HashMap();
        // The extra is stored under the same key, newsId, that the page sent it under.
        extras.put("newsId", newsId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, NewsDetailActivity.class, extras);
    }

    /**
     * 进入朋友圈
     */
    public static void gotoFriendNews(XWalkView xWalkView, JSONObject params) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, FriendNewsActivity.class, null);
    }

    /**
     * 进入查找朋友
     */
    public static void gotoSearchFriend(XWalkView xWalkView, JSONObject params) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, SearchFriendActivity.class, null);
    }

    /**
     * Starts the same MyInfoActivity as MyJsScope.gotoMyInfo, but with the JSONObject signature
     * this scope uses.
     */
    public static void gotoMyInfo(XWalkView xWalkView, JSONObject params) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyInfoActivity.class, null);
    }

    public static void gotoFriendList(XWalkView xWalkView, JSONObject params) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, FriendListActivity.class, null);
    }
}
