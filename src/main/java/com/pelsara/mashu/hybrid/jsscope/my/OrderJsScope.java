/*
 * Lets the order list page open the order detail screen or start a payment. gotoOrderInfo starts
 * MyOrderDetailActivity with null extras. doPay builds the same PaymentOrderInfo message as
 * OrderDetailJsScope.doPay and sends it to the current activity's handler.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import android.os.Message;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyOrderDetailActivity;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.pelsara.mashu.constant.PaymentStyle;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class OrderJsScope extends BaseJsScope {

    public static void gotoOrderInfo(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyOrderDetailActivity.class, null);
    }

    public static void doPay(XWalkView xWalkView, JSONObject params) {
        /**
         * 获取支付信息
         */
        PaymentOrderInfo paymentInfo = new PaymentOrderInfo();
        // Absent keys become empty strings through optString, so none of the five fields is ever
        // null.
        paymentInfo.tradoNO = params.optString("tradoNO");
        paymentInfo.subject = params.optString("subject");
        paymentInfo.totalFee = params.optString("totalFee");
        paymentInfo.body = params.optString("body");
        paymentInfo.payStyle = params.optString("payStyle");
        Message message = new Message();
        // Only the ALIPAY and WEIXIN codes pass. 12 and 14 are the what values the receiving
        // handler switches on, and any other payStyle, including an empty one, leads to the toast
        // and an early return.
        if (PaymentStyle.ALIPAY.getCode().equals(paymentInfo.payStyle)) {
            message.what = 12;
        } else if (PaymentStyle.WEIXIN.getCode().equals(paymentInfo.payStyle)) {
            message.what = 14;
        } else {
            ToastTools.toast8LongTime(MyApplication.mCurrentActivity, "支付参数不正确");
            return;
        }
        message.obj = paymentInfo;
        // This is reached only for a matched style, with obj already set to the payment info.
        MyApplication.mCurrentActivity.getHandler().sendMessage(message);
    }
}
