/*
 * Pairs an API path with its parameter map and builds the app's requests from a shared set of
 * common parameters. Each factory calls getCommonParams for a fresh map, adds its own keys and
 * wraps both. HttpRequest later turns the path into a full URL.
 */
package com.pelsara.mashu.connect.request;

import cn.alvotro.android.framework.utils.PackageManagerUtil;

import com.pelsara.mashu.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：接口地址（相对 server_url）加请求参数。
 */
public class RequestParams {

    /**
     * 接口地址，相对服务器地址 server_url，由 HttpRequest 拼成完整地址
     */
    private String url;
    private Map<String, String> params;

    public RequestParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 每个请求都带的公共参数（应用版本、设备、会话S），每次调用返回一个新的可修改的 map
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appVersion", PackageManagerUtil.getAppVersion(MyApplication.mCurrentApplication));
        params.put("sysName", "android");
        params.put("deviceName", PackageManagerUtil.getDeviceName());
        params.put("deviceModel", PackageManagerUtil.getDeviceModel());
        // A null session is sent as an empty S instead of leaving the key out.
        params.put("S", MyApplication.session == null ? "" : MyApplication.session);
        return params;
    }

    /**
     * 获取最新版本信息
     */
    public static RequestParams getVersionInfoParams() {
        return new RequestParams("app/version", getCommonParams());
    }

    /**
     * 获取开屏广告
     */
    public static RequestParams getLoadingAdvert() {
        return new RequestParams("app/advert", getCommonParams());
    }

    /**
     * 按扫描得到的合作方ID查询合作方
     */
    public static RequestParams getScanParams(String partnerId) {
        // A fresh map per call means adding partnerId here does not leak into other requests.
        Map<String, String> params = getCommonParams();
        params.put("partnerId", partnerId);
        return new RequestParams("partner/info", params);
    }

    /**
     * 把合作方绑定到当前登录用户
     */
    public static RequestParams addBindingPartnerParams(String partnerId) {
        Map<String, String> params = getCommonParams();
        params.put("partnerId", partnerId);
        return new RequestParams("partner/bind", params);
    }
}
