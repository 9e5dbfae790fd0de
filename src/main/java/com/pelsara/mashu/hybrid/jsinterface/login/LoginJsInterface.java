/*
 * Login-page bridge built on LoadingJsInterface. One method opens ForgetPasswordActivity, and
 * three login methods each only show a short toast naming the provider. All of them act on
 * MyApplication.mCurrentActivity, not on the constructor's context.
 */
package com.pelsara.mashu.hybrid.jsinterface.login;

import android.content.Context;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.login.ForgetPasswordActivity;
import com.pelsara.mashu.hybrid.jsinterface.LoadingJsInterface;

import org.xwalk.core.JavascriptInterface;

/**
 * 登录接口类
 */
public class LoginJsInterface extends LoadingJsInterface {

    public LoginJsInterface(Context context) {
        super(context);
    }


    @JavascriptInterface
    public void gotoForgetPassword() {
        // Null extras mean the forget-password screen receives nothing from the page.
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ForgetPasswordActivity.class, null);
    }

    @JavascriptInterface
    public void gotoWeixinLogin() {
        // Only a short toast is shown and no login request is made here; the same holds for the QQ
        // and Weibo methods below.
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "微信登录");
    }

    @JavascriptInterface
    public void gotoQqLogin() {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "qq登录");
    }

    @JavascriptInterface
    public void gotoWeiboLogin() {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "微博登录");
    }

}
