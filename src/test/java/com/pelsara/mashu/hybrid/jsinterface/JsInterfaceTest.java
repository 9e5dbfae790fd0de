/*
 * Calls the older JsInterface bridge classes directly, without a page. It covers
 * BaseJsInterface.doPost with the server stopped, and SettingJsInterface.gotoHelp's callback to
 * the web view. It also covers logout clearing the password that ChangePasswordJsInterface stores
 * under "user_ems".
 */
package com.pelsara.mashu.hybrid.jsinterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.setting.ChangePasswordActivity;
import com.pelsara.mashu.activity.setting.SettingActivity;
import com.pelsara.mashu.hybrid.jsinterface.my.ChangePasswordJsInterface;
import com.pelsara.mashu.hybrid.jsinterface.setting.SettingJsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older *JsInterface copy of the bridge calls: doPost's failure, gotoHelp's callback, logout. */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    @Test
    public void doPostFailureClosesTheProgressAndToasts() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Stopping the server makes the request fail; the finally block restarts it so other tests
        // find it running.
        TestServer.stop();
        try {
            // true asks for a progress dialog; no callback is given, since only the failure path
            // is checked.
            new BaseJsInterface(activity).doPost(true, "user/login", new JSONObject().put("mobile", "13800138000"), null);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The progress dialog stays up until the failure toast arrives, and is closed after
            // it.
            TestServer.waitForToast("连接服务器超时！");
            assertFalse(progress.isShowing());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void gotoHelpCallsThePageBackAndLogoutClearsTheChangedPassword() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        new SettingJsInterface(setting).gotoHelp("p", "fn");
        // The callback load is posted to the main looper, so the looper is idled before the last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Activity.callback(1,fn);", shadowOf(setting.getCommonWebview()).getLastLoadedUrl());

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        new ChangePasswordJsInterface(change).changePwd(new JSONObject().put("pw", "654321"));
        assertEquals("654321", SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "pw", ""));
        new SettingJsInterface(setting).logout();
        // The default is also empty, so this passes whether logout removes the key or writes an
        // empty value.
        assertEquals("", SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "pw", ""));
    }
}
