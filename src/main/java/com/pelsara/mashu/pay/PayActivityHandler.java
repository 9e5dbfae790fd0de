/*
 * Main-thread Handler that drives payments by message code. Code 12 signs an Alipay order and runs
 * the SDK pay call on a new thread. Code 13 receives that call's result map and reacts to its
 * status. Code 14 hands an order to the owning PayActivity's WeChat flow. The context and activity
 * class given at construction are used for toasts and for the screen opened when the result is
 * neither success nor cancellation.
 */
package com.pelsara.mashu.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.alipay.sdk.app.PayTask;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderMoreActivity;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.pelsara.mashu.pay.ali.AliPayManager;
import com.pelsara.mashu.pay.ali.PayResult;
import com.pelsara.mashu.pay.ali.Rsa;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayActivityHandler extends Handler {

    private Context context;
    private Class<? extends Activity> successActivity;

    /**
     * @param context    当前支付页面context
     * @param successActivity 支付未成功且未取消时，携带支付结果跳转到该Activity
     */
    public PayActivityHandler(Context context, Class<? extends Activity> successActivity) {
        this.context = context;
        this.successActivity = successActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12: {
                // Anything other than a PaymentOrderInfo in msg.obj is ignored without notice.
                if (msg.obj instanceof PaymentOrderInfo) {
                    PaymentOrderInfo data = (PaymentOrderInfo) msg.obj;
                    String info = AliPayManager.createOrderSignStr(data);
                    String sign = Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY");
                    sign = URLEncoder.encode(sign);// 对支付宝签名进行url编码
                    // Appends the encoded signature and the sign type to the signed string, each
                    // value wrapped in double quotes.
                    info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

                    // Copied into a final local so the anonymous thread can capture it.
                    final String orderInfo = info;
                    // payV2 runs the Alipay flow and returns only when it ends, so it runs on its
                    // own thread instead of the main thread that handles this message.
                    Thread payThread = new Thread() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MyApplication.mCurrentActivity);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.e("支付宝支付结果", "！！！result = " + result);

                            Message msg = new Message();
                            msg.what = 13;
                            msg.obj = result;
                            // The result goes back as code 13 through the handler of
                            // MyApplication.mCurrentActivity, which need not be this instance; it
                            // is whichever activity is current when the call returns.
                            MyApplication.mCurrentActivity.getHandler().sendMessage(msg);
                        }
                    };
                    payThread.start();
                }
            }
            break;
            case 13: {
                // The cast is unchecked: code 13 is expected to carry the map built in case 12.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝支付结果，遵循固定结果状态码
                if ("9000".equals(payResult.getResultStatus())) {
                    // On the two order-creation screens, a dialog offers "view order" or "done".
                    // Both buttons finish the current screen, and the first then opens
                    // MyOrderActivity. On any other screen a toast is shown instead.
                    if (MyApplication.mCurrentActivity instanceof CreateOrderActivity
                            || MyApplication.mCurrentActivity instanceof CreateOrderMoreActivity) {
                        DialogTools.bothDialog(MyApplication.mCurrentActivity, "提示", "支付宝支付成功", "查看订单"
                                , "完成", new BothDialogOK() {
                                    @Override
                                    public void ensure() {
                                        MyApplication.mCurrentActivity.finish();
                                        // 订单页面
                                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyOrderActivity.class, null);
                                    }

                                    @Override
                                    public void cancel() {
                                        MyApplication.mCurrentActivity.finish();
                                    }
                                });
                    } else {
                        ToastTools.toast8LongTime(MyApplication.mCurrentActivity,"支付宝支付成功");
                    }
                } else if("6001".equals(payResult.getResultStatus())) {
                    ToastTools.toast8LongTime(context, "用户取消支付");
                } else {
                    // Any other status opens successActivity with the status, memo and raw result
                    // as extras, then finishes the current screen.
                    Map<String, Serializable> exts = new HashMap<>();
                    exts.put("resultStatus", payResult.getResultStatus());
                    exts.put("memo", payResult.getMemo());
                    exts.put("result", payResult.getResult());
                    ActivityUtils.startActivity(context, successActivity, exts);
                    MyApplication.mCurrentActivity.finish();
                }
            }
            break;

            case 14: {
                // Both conditions must hold, because startWxPay is defined on PayActivity.
                // Otherwise a toast reports that WeChat pay could not start.
                if (msg.obj instanceof PaymentOrderInfo
                        && context instanceof PayActivity) {
                    PaymentOrderInfo data = (PaymentOrderInfo) msg.obj;
                    ((PayActivity) context).startWxPay(data);
                } else {
                    ToastTools.toast8LongTime(context, "启动微信支付异常");
                }
            }
            break;
            // Codes other than 12, 13 and 14 are ignored.
            default:
                break;
        }
    }
}
