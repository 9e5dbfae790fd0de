/*
 * Handlers for the settings page. Several open settings screens from
 * MyApplication.mCurrentActivity, and one logs out through MyApplication.clearLogin. Two work on
 * the app temp folder under external storage: getCacheSize reports that folder's size as a
 * formatted string through the callback, and doClearCache deletes it, shows a toast and then calls
 * the callback with no data. Both build the path from GlobalConstants.STORAGE_APP_TEMP, so
 * changing that constant affects both.
 */
package com.pelsara.mashu.hybrid.jsscope.setting;

import android.os.Environment;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.framework.utils.FileUtils;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.setting.AboutActivity;
import com.pelsara.mashu.activity.setting.AdviceActivity;
import com.pelsara.mashu.activity.setting.ChangePasswordActivity;
import com.pelsara.mashu.activity.setting.HelpActivity;
import com.pelsara.mashu.activity.setting.QuestionActivity;
import com.pelsara.mashu.constant.GlobalConstants;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 设置页JS作用域
 *
 */
public class SettingJsScope extends BaseJsScope {

    public static void gotoChangePassword(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ChangePasswordActivity.class, null);
    }


    public static void doClearCache(XWalkView webView, JSONObject jo, JsCallback callback) {
        // The toast and callback run only after deleteFolderCascade returns, so the page hears of
        // completion after the deletion.
        File tmp = new File(Environment.getExternalStorageDirectory(), GlobalConstants.STORAGE_APP_TEMP);
        FileUtils.deleteFolderCascade(tmp);
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "清理缓存完成");
        try {
            // Calling apply with no arguments only signals completion; a JsCallbackException is
            // printed and otherwise ignored.
            callback.apply();
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void gotoHelp(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, HelpActivity.class, null);
    }

    public static void gotoAdvice(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, AdviceActivity.class, null);
    }


    public static void gotoAbout(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, AboutActivity.class, null);
    }


    public static void gotoQuestion(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, QuestionActivity.class, null);
    }


    /**
     * Only MyApplication.clearLogin is called here; no screen opens and nothing is sent back to
     * the page.
     */
    public static void logout(XWalkView webView) {
        MyApplication.clearLogin();
    }

    public static void getCacheSize(XWalkView webView, JSONObject jo, JsCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            File tmp = new File(Environment.getExternalStorageDirectory(), GlobalConstants.STORAGE_APP_TEMP);
            // getFormatSize turns the raw size from getDirSize into a display string before it is
            // stored under cacheSize.
            jsonObject.put("cacheSize", FileUtils.getFormatSize(FileUtils.getDirSize(tmp)));
            callback.apply(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }
}
