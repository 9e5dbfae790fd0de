/*
 * Gives the web page one static handler that starts VideoCategoryListActivity, with null extras,
 * from the activity held in MyApplication.mCurrentActivity.
 */
package com.pelsara.mashu.hybrid.jsscope.home;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.VideoCategoryListActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class VideoJsScope extends CommonJsScope {

    public static void gotoVideoCategoryList(XWalkView xWalkView, JSONObject params) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, VideoCategoryListActivity.class, null);
    }
}
