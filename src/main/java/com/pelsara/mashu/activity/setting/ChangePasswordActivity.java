/*
 * Password change screen whose form lives in setting/changePassword.html, served through
 * CommonWebViewActivity with ChangePasswordJsScope as its JS scope class.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.ChangePasswordJsScope;

/**
 *  @description "修改密码"Activity类
 */
public class ChangePasswordActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // The base setup of the title view runs first, and then only the text is changed for this
        // screen.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_change_password);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/changePassword.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return ChangePasswordJsScope.class;
    }
}
