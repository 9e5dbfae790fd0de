/*
 * Static handlers take a JSON argument from the web page and open native screens. Each one builds
 * an extras map and starts an activity from MyApplication.mCurrentActivity, so a current activity
 * must be set whenever they run.
 */
package com.pelsara.mashu.hybrid.jsscope.studfarm;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.studfarm.StudfarmAddressMapActivity;
import com.pelsara.mashu.activity.video.ErrorCorrectionActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class StudfarmDetailJsScope extends CommonJsScope {

    public static void gotoErrorCorrection(XWalkView xView, JSONObject jo) {
        // A missing studfarmId becomes the empty string, so the extras map always holds the key.
        String studfarmId = jo.optString("studfarmId", "");
        Map<String, Serializable> exts = new HashMap<>();
        exts.put("studfarmId", studfarmId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ErrorCorrectionActivity.class, exts);
    }

    public static void gotoAddressMap(XWalkView xView, JSONObject jo) {
        Map<String, Serializable> exts = new HashMap<>();
        // The map stays empty, so nothing from jo reaches the address map screen.
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, StudfarmAddressMapActivity.class, exts);
    }

}
