/*
 * Collects twelve app, device, system and network fields into a string map and sends them to the
 * callback as one JSON object. Context-dependent lookups use MyApplication.mCurrentActivity, so
 * that field must be set before this runs.
 */
package com.pelsara.mashu.hybrid.jsscope.setting;

import android.content.Context;

import cn.alvotro.android.framework.utils.DeviceUtils;
import cn.alvotro.android.framework.utils.PackageManagerUtil;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 意见新增 js作用域
 *
 */
public class AdviceNewJsScope extends BaseJsScope {

    public static void getMobileParams(XWalkView webview, final JSONObject jo, final JsCallback jsCallback) {
        Map<String, String> params = new HashMap<>();
        Context ctx = MyApplication.mCurrentActivity;
        params.put("appName", PackageManagerUtil.getAppName(ctx));
        params.put("appVersion", PackageManagerUtil.getAppVersion(ctx));
        params.put("deviceId", PackageManagerUtil.getIMEI(ctx));
        params.put("deviceName", PackageManagerUtil.getDeviceName());
        params.put("currentModel", PackageManagerUtil.getDeviceModel());
        // This key holds only a rooted-or-ordinary label; the real model string goes under
        // currentModel.
        params.put("deviceModel", PackageManagerUtil.isRootSystem() ? "root设备" : "一般设备");
        // sysName is a fixed label and is not read from the device.
        params.put("sysName", "安卓");
        params.put("versionNum", PackageManagerUtil.getSystemVersionRelease() + "");
        params.put("language", PackageManagerUtil.getLanguage());
        params.put("appBuildVersion", PackageManagerUtil.getSystemVersionCode() + "");
        params.put("country", PackageManagerUtil.getCountry());
        params.put("network", DeviceUtils.getCurrentNetType(ctx));
        try {
            JSONObject obj = new JSONObject(params);
            // If apply throws a JsCallbackException, it is only printed and the method returns
            // normally.
            jsCallback.apply(obj);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }
}
