/*
 * Shows a local page with the payment result passed in the start intent, using AfterPayJsScope as
 * the page's script scope. The three extras are read before super.onCreate, so they are already
 * set when any base-class setup in onCreate runs. The scope can then read them through the
 * getters.
 */
package com.pelsara.mashu.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.AfterPayJsScope;

/**
 * <p>
 * 类名: AfterPayActivity.java
 * </p>
 * <p>
 * 描述：支付宝支付未成功（且未取消）后的结果页，页面通过 getInitData 取得支付结果
 * </p>
 */
public class AfterPayActivity extends CommonWebViewActivity {

    // 支付宝结果状态码
    private String resultStatus;
    // 支付宝结果描述
    private String memo;
    // 支付宝结果内容
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 支付结果由 PayActivityHandler 放在 extras 里
        resultStatus = getIntent().getStringExtra("resultStatus");
        memo = getIntent().getStringExtra("memo");
        result = getIntent().getStringExtra("result");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // The title is set after the base setup, so it replaces whatever text the default set.
        common_top_center_tv.setText(R.string.pay_result_title);
    }

    @Override
    protected String getHtmlPath() {
        return "video/afterPay.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return AfterPayJsScope.class;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
