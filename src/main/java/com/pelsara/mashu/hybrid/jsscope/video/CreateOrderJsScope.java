/*
 * Turns a payment request from the page into a PaymentOrderInfo and hands it to the current
 * activity's handler. The message's what code picks the payment route, and an unrecognised
 * payStyle only shows a toast. gotoVideoMore opens the video-more screen without extras.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import android.os.Message;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.VideoMoreActivity;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.pelsara.mashu.constant.PaymentStyle;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class CreateOrderJsScope extends BaseJsScope {

    public static void doPay(XWalkView xView, JSONObject jo) {
        PaymentOrderInfo paymentInfo = new PaymentOrderInfo();
        // optString without a default yields the empty string for missing keys, so none of the
        // five fields is null.
        paymentInfo.tradoNO = jo.optString("tradoNO");
        paymentInfo.subject = jo.optString("subject");
        paymentInfo.totalFee = jo.optString("totalFee");
        paymentInfo.body = jo.optString("body");
        paymentInfo.payStyle = jo.optString("payStyle");

        Message msg = new Message();

        //支付方式判断
        if (PaymentStyle.ALIPAY.getCode().equals(paymentInfo.payStyle)) {
            msg.what = 12;
        } else if (PaymentStyle.WEIXIN.getCode().equals(paymentInfo.payStyle)) {
            msg.what = 14;
        } else {
            // On this path no message is built or sent; the user only sees the toast.
            ToastTools.toast8LongTime(MyApplication.mCurrentActivity, "支付参数不正确");
            return;
        }
        msg.obj = paymentInfo;
        // The message is queued on the handler, so this method returns before any payment begins.
        MyApplication.mCurrentActivity.getHandler().sendMessage(msg);
    }

    public static void gotoVideoMore(XWalkView xView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, VideoMoreActivity.class, null);
    }

}
