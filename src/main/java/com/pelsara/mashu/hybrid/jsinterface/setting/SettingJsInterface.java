/*
 * Settings-page bridge. Most methods open a native screen or show a toast, gotoHelp also answers
 * the page before opening HelpActivity, and logout wipes stored login data. logout blanks keys in
 * the same "user_ems" preferences that ChangePasswordJsInterface writes "pw" to, and resets the
 * matching fields on MyApplication.
 */
package com.pelsara.mashu.hybrid.jsinterface.setting;

import android.content.Context;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.activity.setting.AboutActivity;
import com.pelsara.mashu.activity.setting.AdviceActivity;
import com.pelsara.mashu.activity.setting.ChangePasswordActivity;
import com.pelsara.mashu.activity.setting.HelpActivity;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

/**
 * 设置页面js接口
 */
public class SettingJsInterface extends BaseJsInterface {

    public SettingJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void gotoChangePassword() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ChangePasswordActivity.class, null);
    }

    @JavascriptInterface
    public void doClearCache() {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "清理缓存完成");
    }

    @JavascriptInterface
    public void gotoHelp(String param, final String callback) {
        // The page is answered only when this interface belongs to a CommonWebViewActivity, the
        // one place its webview can be fetched from; HelpActivity opens either way.
        if (context instanceof CommonWebViewActivity) {
            final XWalkView webview = ((CommonWebViewActivity) (context)).getCommonWebview();
            // post defers the script load to the view's UI thread instead of running it inside
            // this bridge call.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // callback is inserted unquoted, so it must already be valid JavaScript; e.g.
                    // "onBack" gives "javascript:Activity.callback(1,onBack);".
                    String js = String.format("javascript:%s.callback(%d,%s);", "Activity", 1, callback);
                    webview.load(js, null);
                }
            });
        }
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, HelpActivity.class, null);

    }

    @JavascriptInterface
    public void gotoAdvice() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, AdviceActivity.class, null);
    }

    @JavascriptInterface
    public void gotoAbout() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, AboutActivity.class, null);
    }

    @JavascriptInterface
    public void logout() {
        // Keys are overwritten with "" rather than removed, so later reads find empty values.
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "S", "");
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "userId", "");
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "userName", "");
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "password", "");
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "pw", "");
        MyApplication.userInfo.userId = "";
        MyApplication.session = "";
    }

}
