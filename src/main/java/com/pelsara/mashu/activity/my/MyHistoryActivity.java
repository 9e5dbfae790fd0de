package com.pelsara.mashu.activity.my;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.my.MyHistoryJsScope;

/**
 * Viewing history web screen. It supplies only the title, the page path and the JS scope class.
 */
public class MyHistoryActivity extends CommonWebViewActivity {
	
	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_my_history);
	}

	@Override
	protected Class getJsScopeClass() {
		return MyHistoryJsScope.class;
	}

	@Override
	protected String getHtmlPath() {
		return "my/history.html";
	}
	
}
