/*
 * Opens the multi-video order screen when the page asks. It passes no extras and ignores the JSON
 * argument; other handlers come from CommonJsScope.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.CreateOrderMoreActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class VideoSearchListJsScope extends CommonJsScope {

    public static void gotoCreateOrderMore(XWalkView xView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, CreateOrderMoreActivity.class, null);
    }

}
