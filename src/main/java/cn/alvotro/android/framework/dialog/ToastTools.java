/*
 * Shows a toast with the given text, in either the long or the short display duration.
 */
package cn.alvotro.android.framework.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类。
 */
public class ToastTools {
    public static void toast8LongTime(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toast8ShortTime(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
