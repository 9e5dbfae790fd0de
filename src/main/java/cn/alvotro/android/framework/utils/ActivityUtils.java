/*
 * Starts a screen for a given class, copying each map entry into the Intent as a Serializable
 * extra, then plays the right-in, left-out transition. Both start methods build the Intent through
 * buildIntent; startActivity plays the transition only when the context is an Activity, since only
 * an Activity has a transition to override.
 */
package cn.alvotro.android.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.alvotro.android.framework.R;

import java.io.Serializable;
import java.util.Map;

/**
 * 界面跳转工具类：extras 中的每一项作为 Intent 的 extra 传给目标界面（null 表示不带参数）。
 * 从 Activity 跳转时使用从右进入、向左退出的动画（返回时 BaseActivity 用相反的一对）。
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> cls, Map<String, Serializable> extras) {
        context.startActivity(buildIntent(context, cls, extras));
        // overridePendingTransition has to come right after the start call so that it applies to
        // this transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivityForResult(Activity activity, int requestCode, Class<?> cls, Map<String, Serializable> extras) {
        activity.startActivityForResult(buildIntent(activity, cls, extras), requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Map<String, Serializable> extras) {
        Intent intent = new Intent(context, cls);
        // A null map adds nothing; the receiver reads each value back with getSerializableExtra
        // under the same key.
        if (extras != null) {
            for (Map.Entry<String, Serializable> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }
}
