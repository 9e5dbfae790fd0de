/*
 * Thin wrappers over android.util.Log that always use the tag MASHU for debug and error messages.
 */
package com.pelsara.mashu.commonutils;

import android.util.Log;

/**
 * 日志工具类，统一使用 MASHU 作为 tag
 */
public class Logger {

    private static final String TAG = "MASHU";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
