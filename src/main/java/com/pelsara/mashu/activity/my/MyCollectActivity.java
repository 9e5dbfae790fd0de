/*
 * Hosts the collection page my/collect.html with CollectJsScope, and adds a title-bar clear
 * button. A tap asks for confirmation in a two-button dialog, and only on confirm does it send a
 * clearCollect message to the page through the JavaScript callback.
 */
package com.pelsara.mashu.activity.my;

import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.my.CollectJsScope;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends CommonWebViewActivity {

	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_my_collect);
	}

	@Override
	protected void initCommonTopRightTv(TextView common_top_right_tv) {
		super.initCommonTopRightTv(common_top_right_tv);
		common_top_right_tv.setVisibility(View.VISIBLE);
		common_top_right_tv.setText(R.string.btn_text_clear);
		common_top_right_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no callback registered yet, the tap does nothing and no dialog appears.
				if (getJsCallback() != null) {

					DialogTools.bothDialog(MyApplication.mCurrentActivity,
							"提示", "是否清空收藏?", "清空", "保留",
							new BothDialogOK() {

								@Override
								public void ensure() {
									JSONObject jo = new JSONObject();

									try {
										// The page receives {"method":"clearCollect"}; JSON or
										// callback failures are only printed, so the user gets no
										// feedback if the call fails.
										jo.put("method", "clearCollect");
										getJsCallback().apply(jo);
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (JsCallbackException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void cancel() {
								}
							});
				}
			}
		});
	}

	@Override
	protected String getHtmlPath() {
		return "my/collect.html";
	}

	@Override
	protected Class getJsScopeClass() {
		return CollectJsScope.class;
	}

}
