/*
 * Order page for the "more" variant, built on PayActivity: it installs a
 * CreateOrderActivityHandler that is given AfterPayActivity, and supplies the title, the page path
 * video/createOrderMore.html and CreateOrderMoreJsScope. Unlike CreateOrderActivity, it does not
 * override onResume to call resumeReload.
 */
package com.pelsara.mashu.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.handler.video.CreateOrderActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.video.CreateOrderMoreJsScope;
import com.pelsara.mashu.pay.PayActivity;

/**
 * <p>
 * 类名: CreateOrderMoreActivity.java
 * </p>
 * <p>
 * 描述：创建订单（更多）页面
 * </p>
 *
 */
public class CreateOrderMoreActivity extends PayActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate returns, so any code run inside super.onCreate still
        // sees the handler field's earlier value.
        handler = new CreateOrderActivityHandler(this, AfterPayActivity.class);
    }


    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_create_order_more);
    }

    @Override
    protected String getHtmlPath() {
        return "video/createOrderMore.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return CreateOrderMoreJsScope.class;
    }

}
