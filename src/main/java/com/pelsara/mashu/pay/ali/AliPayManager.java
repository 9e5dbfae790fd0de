/*
 * Builds the unsigned Alipay order string from the fixed merchant constants, fields of the given
 * order and the server url resource.
 */
package com.pelsara.mashu.pay.ali;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.bean.PaymentOrderInfo;

/**
 * 支付宝订单信息。商户的 PID 与收款账号由商户填入。
 */
public class AliPayManager {

    // 商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    // 商户收款账号
    public static final String SELLER = "YOUR_ALIPAY_SELLER";

    /**
     * 生成待签名的订单信息（签名与 sign_type 由调用方拼在后面）
     */
    public static String createOrderSignStr(PaymentOrderInfo order) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + order.tradoNO + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + order.subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + order.body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + order.totalFee + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\""
                + MyApplication.mCurrentApplication.getString(R.string.server_url) + "pay/alipay/notify" + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        // Each value is wrapped in double quotes and the pairs are joined with &, e.g.
        // partner="P"&seller_id="S"&... Order fields are inserted exactly as they are. The notify
        // url is server_url directly followed by pay/alipay/notify, so that resource needs a
        // trailing slash for the path to join correctly.
        return orderInfo;
    }
}
