/*
 * Hosts the login web page login/login.html with LoginJsScope as its script scope. On creation it
 * clears the app's stored login and sets a result that carries the caller's popup flag and
 * destination. Its title-bar right text opens the registration screen.
 */
package com.pelsara.mashu.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.login.LoginJsScope;

public class LoginActivity extends CommonWebViewActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both extras are optional: isPopup defaults to false and dest is null when absent.
		boolean isPopup = getIntent().getBooleanExtra("isPopup", false);
		String dest = getIntent().getStringExtra("dest");

		Intent data = new Intent();
		data.putExtra("isPopup", isPopup);
		data.putExtra("dest", dest);
		// The result is set at creation, so whenever and however this screen finishes, the caller
		// receives code 101 with the same isPopup and dest it passed in.
		setResult(101, data);
		MyApplication.clearLogin();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_login);
	}
	
	@Override
	protected void initCommonTopRightTv(TextView common_top_right_tv) {
		super.initCommonTopRightTv(common_top_right_tv);
		common_top_right_tv.setText(R.string.login_right_tv);
		common_top_right_tv.setVisibility(View.VISIBLE);
		
		common_top_right_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the application's current activity as the launch context and passes no
				// extras.
				ActivityUtils.startActivity(MyApplication.mCurrentActivity, RegistActivity.class, null);
			}
		});
	}

	@Override
	protected Class getJsScopeClass() {
		return LoginJsScope.class;
	}

	@Override
	protected String getHtmlPath() {
		return "login/login.html";
	}

}
