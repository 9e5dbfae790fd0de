/*
 * Registration-page bridge whose messageHave shows a BaseDialog with the page's message and two
 * buttons: 取消 closes the dialog, and 登录 starts LoginActivity and then closes it. The dialog is
 * built on the context field inherited from BaseJsInterface, while the login screen is started
 * from MyApplication.mCurrentActivity.
 */
package com.pelsara.mashu.hybrid.jsinterface.login;

import android.content.Context;
import android.content.DialogInterface;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;
import com.pelsara.mashu.view.BaseDialog;

import org.xwalk.core.JavascriptInterface;

/**
 * 注册接口类
 */
public class RegistJsInterface extends BaseJsInterface {

    public RegistJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void messageHave(String messageString) {
        // Declared final so that both click listeners below can dismiss this same dialog instance.
        final BaseDialog baseDialog = new BaseDialog(context);
        baseDialog.getIvDialog(R.drawable.tanhao, messageString, "取消"
                , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        baseDialog.dismiss();
                    }
                }, "登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Login is started before the dismiss, so the dialog closes only after the
                        // navigation request has been issued.
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, LoginActivity.class, null);
                        baseDialog.dismiss();

                    }
                }, null, null);
        baseDialog.setButton12Parama();
        baseDialog.setTextSize(16);
        baseDialog.show();
    }
}
