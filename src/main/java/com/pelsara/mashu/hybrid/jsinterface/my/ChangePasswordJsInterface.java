/*
 * Change-password bridge: changePwd stores the page's new password in the "user_ems" preferences
 * under key "pw", then calls the inherited goBack. SettingJsInterface.logout later blanks this
 * same key.
 */
package com.pelsara.mashu.hybrid.jsinterface.my;

import android.content.Context;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * 修改密码页面js接口
 */
public class ChangePasswordJsInterface extends BaseJsInterface {

    public ChangePasswordJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void changePwd(JSONObject jo) {
        try {
            // getString throws when "pw" is absent; in that case nothing is saved, goBack is
            // skipped and the exception is only printed.
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "pw", jo.getString("pw"));
            goBack();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
