/*
 * Binding screen that points CommonWebViewActivity at partner/bind.html with BindJsScope and sets
 * its own title text.
 */
package com.pelsara.mashu.activity.partner;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.partner.BindJsScope;

/**
 * @description 绑定Activity类
 */
public class BindActivity extends CommonWebViewActivity {

    /**
     * Only delegates to the base class, so the screen behaves exactly as it would without this
     * override.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // Set after super, so this text replaces any the base class put on the view.
        common_top_center_tv.setText(R.string.activity_title_partner_bind);
    }

    @Override
    protected Class getJsScopeClass() {
        return BindJsScope.class;
    }

    @Override
    protected String getHtmlPath() {
        return "partner/bind.html";
    }
}
