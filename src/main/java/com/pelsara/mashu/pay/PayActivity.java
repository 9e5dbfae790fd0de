/*
 * Base web-view activity that starts a WeChat payment. startWxPay first checks that the installed
 * WeChat supports the pay API. It then runs a background task that posts the order to the
 * unified-order endpoint and parses the XML reply into a map. On success it builds a PayReq from
 * the prepay id and sends it through msgApi. Failures reported in the reply are shown as a long
 * toast. A single loading dialog is shown before the request and dismissed when the reply arrives.
 */
package com.pelsara.mashu.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.library.dialog.ShowDialogUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.pelsara.mashu.commonutils.Logger;
import com.pelsara.mashu.pay.wx.WXHttpUtil;
import com.pelsara.mashu.pay.wx.WXManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public abstract class PayActivity extends CommonWebViewActivity {
    /**
     * Created by the first task that needs it and reused by later ones.
     */
    private ProgressDialog progressDialog;

    /**
     * Created without an app id; registerApp is called just before each send in sendPayReq.
     */
    protected final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.mCurrentApplication, null);

    public void startWxPay(PaymentOrderInfo paymentOrderInfo) {
        // When the check fails it has already shown its own dialog, so nothing more happens here.
        if (checkWXPAY()) {
            try {
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(paymentOrderInfo);
                getPrepayId.execute();

            } catch (Exception e) {
                Log.e("MASHU", "startWxPay: ", e);
            }
        }
    }

    private void sendPayReq(PayReq req) {
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    private boolean checkWXPAY() {
        // getWXAppSupportAPI reports the API level of the installed WeChat. Any value below this
        // fixed minimum fails the check.
        boolean result = msgApi.getWXAppSupportAPI() >= 570425345;
        if (!result) {
            // 微信客户端未安装或版本不支持支付
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.activity_pay_does_not_support_WeChat_title);
            builder.setTitle(R.string.dialog_common_title);
            builder.setPositiveButton(R.string.dialog_common_btn_positive_sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        return result;
    }

    /**
     * Runs the HTTP request in doInBackground. onPreExecute and onPostExecute run on the main
     * thread, so they can show the dialog, show toasts and send the request.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        private PaymentOrderInfo paymentOrderInfo;

        GetPrepayIdTask(PaymentOrderInfo paymentOrderInfo) {
            this.paymentOrderInfo = paymentOrderInfo;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = ShowDialogUtils.createLoadingDialog(MyApplication.mCurrentActivity);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            // The dialog is dismissed first, so it closes whatever the outcome.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Logger.d("onPostExecute: " + result);

            String returnCode = result.get("return_code");
            // Checked at two levels, each case-insensitively: return_code first, then result_code.
            // Only when both equal SUCCESS is prepay_id used. Each failing level toasts a
            // different field of the reply, either return_msg or err_code_des.
            if ("SUCCESS".equalsIgnoreCase(returnCode)) {
                String resultCode = result.get("result_code");
                if ("SUCCESS".equalsIgnoreCase(resultCode)) {
                    try {
                        sendPayReq(WXManager.genPayReq(result.get("prepay_id")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String returnMass = result.get("err_code_des");
                    ToastTools.toast8LongTime(MyApplication.mCurrentActivity, returnMass);
                }
            } else {
                String returnMass = result.get("return_msg");
                ToastTools.toast8LongTime(MyApplication.mCurrentActivity, returnMass);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {

            // String.format with no arguments returns the literal unchanged.
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = WXManager.genProductArgs(paymentOrderInfo, 1);

            // The reply bytes become a String in the platform default charset. That String is
            // parsed as XML into the key/value map read by onPostExecute.
            byte[] buf = WXHttpUtil.httpPost(url, entity);
            String content = new String(buf);
            return WXManager.decodeXml(content);
        }
    }
}
