package com.pelsara.mashu.constant;

/**
 * 支付方式。页面下单时传入的 payStyle 与 getCode() 比较。
 */
public enum PaymentStyle {
    // 支付宝
    ALIPAY("1"),
    // 微信支付
    WEIXIN("2");

    private final String code;

    PaymentStyle(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
