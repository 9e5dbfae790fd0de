package com.pelsara.mashu.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.handler.video.CreateOrderActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.video.CreateOrderJsScope;
import com.pelsara.mashu.pay.PayActivity;

/**
 * <p>
 * 类名: CreateOrderActivity.java
 * </p>
 * <p>
 * 描述：创建订单
 * </p>
 *
 */
public class CreateOrderActivity extends PayActivity {

    /**
     * The handler is assigned after super.onCreate returns, so base creation code runs before this
     * CreateOrderActivityHandler exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new CreateOrderActivityHandler(this, AfterPayActivity.class);
    }

    /**
     * Called on every resume, but resumeReload skips the first one right after onCreate, so the
     * page reloads only when returning from another screen.
     */
    protected void onResume() {
        super.onResume();
        resumeReload();
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_create_order);
    }

    @Override
    protected String getHtmlPath() {
        return "video/createOrder.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return CreateOrderJsScope.class;
    }

}
