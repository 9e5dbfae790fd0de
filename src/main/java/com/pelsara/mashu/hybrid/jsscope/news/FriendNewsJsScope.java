/*
 * A single handler opens the friend news detail screen from MyApplication.mCurrentActivity.
 */
package com.pelsara.mashu.hybrid.jsscope.news;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.news.FriendNewsDetailActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 好友动态JS作用域
 *
 */
public class FriendNewsJsScope extends BaseJsScope {

    public static void gotoFriendNewsDetail(XWalkView webView, JSONObject jo) {
        // The extras map is passed in empty, so nothing from the JSON argument reaches the detail
        // screen.
        Map<String, Serializable> exts = new HashMap<>();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, FriendNewsDetailActivity.class, exts);
    }


}
