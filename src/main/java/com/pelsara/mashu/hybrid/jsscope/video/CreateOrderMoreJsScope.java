/*
 * Converts a payment request from the page into a PaymentOrderInfo and posts it to the current
 * activity's handler, tagged 12 for ALIPAY or 14 for WEIXIN. Any other payStyle, including a
 * missing one, shows a toast and posts nothing.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import android.os.Message;

import cn.alvotro.android.framework.dialog.ToastTools;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.pelsara.mashu.constant.PaymentStyle;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class CreateOrderMoreJsScope extends BaseJsScope {

    public static void doPay(XWalkView xView, JSONObject jo) {
        PaymentOrderInfo paymentInfo = new PaymentOrderInfo();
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
            ToastTools.toast8LongTime(MyApplication.mCurrentActivity, "支付参数不正确");
            return;
        }
        // msg.obj carries the filled order info for the handler to read.
        msg.obj = paymentInfo;
        // getHandler on the current activity must return a usable handler; the message is queued,
        // not handled inline.
        MyApplication.mCurrentActivity.getHandler().sendMessage(msg);
    }

}
