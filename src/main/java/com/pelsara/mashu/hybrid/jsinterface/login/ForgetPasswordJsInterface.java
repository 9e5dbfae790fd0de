/*
 * Gives the forget-password page a JavaScript bridge that adds nothing to what BaseJsInterface
 * already supplies.
 */
package com.pelsara.mashu.hybrid.jsinterface.login;

import android.content.Context;

import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;

/**
 * 忘记密码页面js接口
 */
public class ForgetPasswordJsInterface extends BaseJsInterface {

    public ForgetPasswordJsInterface(Context context) {
        super(context);
    }


}
