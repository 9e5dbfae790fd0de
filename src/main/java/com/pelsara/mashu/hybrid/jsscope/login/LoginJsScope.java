/*
 * Static handlers for the login page, built on LoadingJsScope instead of the common scope.
 * gotoForgetPassword starts ForgetPasswordActivity. The WeChat, QQ and Weibo handlers each only
 * show a short toast naming that login kind and start nothing.
 */
package com.pelsara.mashu.hybrid.jsscope.login;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.login.ForgetPasswordActivity;
import com.pelsara.mashu.hybrid.jsscope.LoadingJsScope;

import org.xwalk.core.XWalkView;

public class LoginJsScope extends LoadingJsScope {


    public static void gotoForgetPassword(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ForgetPasswordActivity.class, null);
    }

    public static void gotoWeixinLogin(XWalkView xWalkView) {
        // Showing the toast is this method's whole effect.
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "微信登录");
    }

    public static void gotoQqLogin(XWalkView xWalkView) {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "qq登录");
    }

    public static void gotoWeiboLogin(XWalkView xWalkView) {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "微博登录");
    }
}
