/*
 * Converts dp to pixels using the screen density, adding 0.5 before the int cast so the result
 * rounds. For example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
 */
package cn.alvotro.android.library.dialog;

import android.content.Context;

/**
 * <p>类功能描述：尺寸换算</p>
 */
public class WindowUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
