/*
 * Shows the order list page my/order.html with OrderJsScope on top of PayActivity. It installs a
 * MyOrderActivityHandler that is given AfterPayActivity.class, and asks the base class to reload
 * on each resume.
 */
package com.pelsara.mashu.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.video.AfterPayActivity;
import com.pelsara.mashu.handler.my.MyOrderActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.my.OrderJsScope;
import com.pelsara.mashu.pay.PayActivity;

public class MyOrderActivity extends PayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the inherited handler after super.onCreate, handing it AfterPayActivity.class
		// as the screen class it is given for after payment.
		handler = new MyOrderActivityHandler(this,AfterPayActivity.class);
	}
	
	@Override
	protected void onResume() {
		// super.onResume runs first so the base resume work is done before the reload request.
		super.onResume();
		// Called on every resume; resumeReload skips the first one right after onCreate.
		resumeReload();
	}
	
	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_my_order);
	}

	@Override
	protected String getHtmlPath() {
		return "my/order.html";
	}

	@Override
	protected Class getJsScopeClass() {
		return OrderJsScope.class;
	}

}
