/*
 * Opens the search result list from the page; all other handlers come from CommonJsScope.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.VideoSearchListActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class VideoSearchJsScope extends CommonJsScope {

    public static void gotoSearchList(XWalkView xView, JSONObject jo) {
        // The extras map is empty, so no data from jo reaches the search list screen.
        Map<String, Serializable> exts = new HashMap<>();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, VideoSearchListActivity.class, exts);
    }

}
