/*
 * Hosts the "my" page, my/my.html, with MyJsScope as its script scope and a MyActivityHandler in
 * the inherited handler field; apart from that it only sets the title.
 */
package com.pelsara.mashu.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.handler.my.MyActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.my.MyJsScope;

public class MyActivity extends CommonWebViewActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate, so any code running inside the superclass's onCreate
		// still sees the handler field's earlier value.
		handler = new MyActivityHandler(this);
	}
	
	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_my);
	}

	@Override
	protected Class getJsScopeClass() {
		return MyJsScope.class;
	}

	@Override
	protected String getHtmlPath() {
		return "my/my.html";
	}

	
}
