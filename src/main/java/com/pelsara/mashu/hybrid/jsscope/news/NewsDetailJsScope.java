/*
 * Gathers twelve app, device, system and network values into a string map and returns them as one
 * JSON object through the callback. The values come from PackageManagerUtil and DeviceUtils, with
 * MyApplication.mCurrentActivity as the context.
 */
package com.pelsara.mashu.hybrid.jsscope.news;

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
 * 新闻详情 webview JS 作用域
 *
 */
public class NewsDetailJsScope extends BaseJsScope {

    public static void getMobileParams(XWalkView webview, final JSONObject jo, final JsCallback jsCallback) {
            Map<String, String> params = new HashMap<>();
        Context ctx = MyApplication.mCurrentActivity;
        params.put("appName", PackageManagerUtil.getAppName(ctx));
        params.put("appVersion", PackageManagerUtil.getAppVersion(ctx));
        params.put("deviceId", PackageManagerUtil.getIMEI(ctx));
        params.put("deviceName", PackageManagerUtil.getDeviceName());
        params.put("currentModel", PackageManagerUtil.getDeviceModel());
        // deviceModel holds only a rooted-or-ordinary label; the device's model string is stored
        // under currentModel.
        params.put("deviceModel", PackageManagerUtil.isRootSystem() ? "root设备" : "一般设备");
        params.put("sysName", "安卓");
        // Appending an empty string turns whatever these getters return into a String so it fits
        // the map.
        params.put("versionNum", PackageManagerUtil.getSystemVersionRelease() + "");
        params.put("language", PackageManagerUtil.getLanguage());
        params.put("appBuildVersion", PackageManagerUtil.getSystemVersionCode() + "");
        params.put("country", PackageManagerUtil.getCountry());
        params.put("network", DeviceUtils.getCurrentNetType(ctx));
        try {
            JSONObject obj = new JSONObject(params);
            // A JsCallbackException from apply is only printed; the method still returns normally
            // and the page gets no other signal.
            jsCallback.apply(obj);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

}
