/*
 * Receives WeChat payment results, shows them to the user and closes itself. onCreate and
 * onNewIntent both pass the delivered intent to the IWXAPI, which calls back onReq or onResp on
 * this activity. Only payment responses are acted on: cancel and failure show a toast and finish.
 * Success opens a dialog when an order-creation screen is the application's current activity,
 * otherwise it just shows a toast.
 */
package com.pelsara.mashu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderMoreActivity;
import com.pelsara.mashu.commonutils.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls return this one rather than the
		// first launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.d("微信请求onReq: " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("微信回调onResp: " + resp);

		// 5: 微信支付回调类型
		if (resp != null && resp.getType() == 5) {
			switch (resp.errCode) {
			case -2:
				this.finish();
				ToastTools.toast8LongTime(this, "用户取消支付");
				break;
			case 0:
				// Both dialog callbacks finish the order screen and this activity; ensure() also
				// starts MyOrderActivity from this activity after calling its finish().
				if (MyApplication.mCurrentActivity instanceof CreateOrderActivity
						|| MyApplication.mCurrentActivity instanceof CreateOrderMoreActivity) {
					DialogTools.bothDialog(this, "提示", "微信支付成功", "查看订单",
							"完成", new BothDialogOK() {
								@Override
								public void ensure() {
									MyApplication.mCurrentActivity.finish();
									WXPayEntryActivity.this.finish();
									ActivityUtils.startActivity(
											WXPayEntryActivity.this,
											MyOrderActivity.class, null);
								}

								@Override
								public void cancel() {
									MyApplication.mCurrentActivity.finish();
									WXPayEntryActivity.this.finish();
								}
							});
				} else {
					this.finish();
					ToastTools.toast8LongTime(this, "微信支付成功");
				}
				break;
			// Any other code shows code and message, for example errCode -1 with a null errStr
			// gives 微信支付失败[-1:null].
			default:
				this.finish();
				ToastTools.toast8LongTime(this, String.format("微信支付失败[%s:%s]",
						resp.errCode, resp.errStr));
				break;
			}
		} else {
			// A null or non-payment response is only logged, and the activity is left open.
			Log.e("MASHU",
					"onResp: 不支持的回调，type="
							+ (resp != null ? resp.getType() : "null"));
		}
	}
}
