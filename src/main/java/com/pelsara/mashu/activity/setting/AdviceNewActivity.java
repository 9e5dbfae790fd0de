/*
 * Screen for writing new advice, opened from AdviceActivity's plus icon and built from
 * setting/adviceNew.html with AdviceNewJsScope on top of CommonWebViewActivity.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.AdviceNewJsScope;

public class AdviceNewActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Only the title text differs from the base setup that super performs.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_advice_new);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/adviceNew.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return AdviceNewJsScope.class;
    }
}
