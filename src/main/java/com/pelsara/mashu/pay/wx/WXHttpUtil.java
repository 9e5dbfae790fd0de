/*
 * Sends one blocking XML POST and returns the whole response body as bytes. Because it blocks on
 * network I/O, it has to run off the Android main thread.
 */
package com.pelsara.mashu.pay.wx;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信支付用的 HTTP 请求
 */
public class WXHttpUtil {

    /**
     * POST entity（UTF-8）到 url
     *
     * @return 响应内容；请求失败时为空数组
     */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 10 seconds, raising an exception that ends in
            // the empty-array return.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(entity.getBytes("UTF-8"));
            out.close();

            // An HTTP error status makes getInputStream throw, so such replies also come back as
            // an empty array rather than as the error body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = in.read(b)) != -1) {
                buf.write(b, 0, len);
            }
            in.close();
            return buf.toByteArray();
        } catch (Exception e) {
            Log.e("MASHU", "httpPost: " + url, e);
            return new byte[0];
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
