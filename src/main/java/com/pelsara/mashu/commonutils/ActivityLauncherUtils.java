/*
 * Opens the main screen from the activity recorded as current and then finishes it; this requires
 * MyApplication.mCurrentActivity to be set.
 */
package com.pelsara.mashu.commonutils;

import android.app.Activity;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.MainActivity;

/**
 * 界面启动工具类
 */
public class ActivityLauncherUtils {

    /**
     * 从当前界面（启动页）进入主界面，并关闭当前界面，返回键不再回到启动页
     */
    public static void toMainActivity() {
        Activity current = MyApplication.mCurrentActivity;
        ActivityUtils.startActivity(current, MainActivity.class, null);
        current.finish();
    }
}
