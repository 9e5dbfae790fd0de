/*
 * Collects app, device, system and network details into a string map and returns them to the page
 * as one JSON object through the callback. The jo argument is not read.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import android.content.Context;

import cn.alvotro.android.framework.utils.DeviceUtils;
import cn.alvotro.android.framework.utils.PackageManagerUtil;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class ErrorCorrectionJsScope extends CommonJsScope {

    public static void getMobileParams(XWalkView xView, JSONObject jo, JsCallback jsCallback) {
        Map<String, String> params = new HashMap<>();
        // Values that need a Context are read from the current activity, so one must be set.
        Context ctx = MyApplication.mCurrentActivity;
        params.put("appName", PackageManagerUtil.getAppName(ctx));
        params.put("appVersion", PackageManagerUtil.getAppVersion(ctx));
        params.put("deviceId", PackageManagerUtil.getIMEI(ctx));
        params.put("deviceName", PackageManagerUtil.getDeviceName());
        params.put("currentModel", PackageManagerUtil.getDeviceModel());
        // The deviceModel key holds a root or non-root label, while the model itself goes under
        // currentModel.
        params.put("deviceModel", PackageManagerUtil.isRootSystem() ? "root设备" : "一般设备");
        params.put("sysName", "安卓");
        // String concatenation turns the version results into map values, and the same is done for
        // appBuildVersion.
        params.put("versionNum", PackageManagerUtil.getSystemVersionRelease() + "");
        params.put("language", PackageManagerUtil.getLanguage());
        params.put("appBuildVersion", PackageManagerUtil.getSystemVersionCode() + "");
        params.put("country", PackageManagerUtil.getCountry());

        params.put("network", DeviceUtils.getCurrentNetType(ctx));

        try {
            // The map is wrapped as a JSONObject of string values; a failing callback is only
            // printed, so the page then gets no reply.
            JSONObject object = new JSONObject(params);
            jsCallback.apply(object);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }
}
