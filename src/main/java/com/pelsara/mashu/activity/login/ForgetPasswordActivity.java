/*
 * Shows the forgotten-password screen as a web page: the inherited web-view activity loads
 * login/forgetPassword.html and binds ForgetPasswordJsScope as its JavaScript scope, while this
 * class only adds its own title text.
 */
package com.pelsara.mashu.activity.login;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.login.ForgetPasswordJsScope;

public class ForgetPasswordActivity extends CommonWebViewActivity {

	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_forgetpw);
	}

	@Override
	protected Class getJsScopeClass() {
		return ForgetPasswordJsScope.class;
	}

	@Override
	protected String getHtmlPath() {
		return "login/forgetPassword.html";
	}

}
