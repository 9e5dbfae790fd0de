package com.pelsara.mashu.bean;

/**
 * 支付订单信息，由页面 doPay 的参数填入，交给支付宝/微信支付。
 */
public class PaymentOrderInfo {
    // 商户订单号
    public String tradoNO;
    // 商品名称
    public String subject;
    // 金额（元）
    public String totalFee;
    // 商品详情
    public String body;
    // 支付方式，见 PaymentStyle
    public String payStyle;
}
