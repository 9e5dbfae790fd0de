/*
 * Starts ErrorCorrectionActivity for the item whose inforId the web page sends, passing that id on
 * as an extra under the same key.
 */
package com.pelsara.mashu.hybrid.jsscope.infor;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.ErrorCorrectionActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class InforDetailJsScope extends CommonJsScope {


    public static void gotoErrorCorrection(XWalkView xWalkView, JSONObject params) {
        // A missing inforId falls back to an empty string, so the correction screen can get an
        // empty id. A null params object throws before any screen opens.
        String inforId = params.optString("inforId", "");
        Map<String, Serializable> extras = new HashMap();
        extras.put("inforId", inforId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ErrorCorrectionActivity.class, extras);
    }
}
