/*
 * Sends GET and form POST requests through one shared async client, prefixing each relative path
 * with the server_url string resource. GET takes a RequestParams object, while POST takes the path
 * and map directly.
 */
package com.pelsara.mashu.connect;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.connect.request.RequestParams;

import java.util.Map;

/**
 * 访问服务器的请求（android-async-http），接口地址接在资源 server_url 之后。
 * 回调在发起请求的线程（主线程）上执行。
 */
public class HttpRequest {

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * GET 请求：RequestParams 给出接口地址和参数
     */
    public static void get(RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getAbsoluteUrl(params.getUrl()),
                new com.loopj.android.http.RequestParams(params.getParams()), handler);
    }

    /**
     * POST 表单请求，url 为相对 server_url 的接口地址
     */
    public static void post(String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        client.post(getAbsoluteUrl(url), new com.loopj.android.http.RequestParams(params), handler);
    }

    private static String getAbsoluteUrl(String url) {
        // Plain concatenation, so server_url needs its own trailing separator before a path such
        // as app/version; the resource is read through the application instance, so onCreate must
        // have run.
        return MyApplication.mCurrentApplication.getString(R.string.server_url) + url;
    }
}
