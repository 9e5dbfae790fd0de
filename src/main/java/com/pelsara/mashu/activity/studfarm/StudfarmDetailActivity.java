/*
 * Shows one stud farm's detail page through CommonWebViewActivity, using the page path
 * studfarm/detail.html and StudfarmDetailJsScope, and takes the screen title from the intent that
 * opened it.
 */
package com.pelsara.mashu.activity.studfarm;

import android.widget.TextView;

import cn.alvotro.android.framework.utils.StringUtils;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.studfarm.StudfarmDetailJsScope;

/**
 * <p>
 * 类名: StudfarmDetailActivity.java
 * </p>
 * <p>
 * 描述：配种站详情
 * </p>
 *
 */
public class StudfarmDetailActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        String studfarmName = getIntent().getStringExtra("studfarmName");
        // When StringUtils.isEmpty reports the studfarmName extra empty, the generic detail title
        // is used; otherwise the name is trimmed at both ends, so an extra of "  North Station "
        // shows as "North Station".
        if (StringUtils.isEmpty(studfarmName)) {
            common_top_center_tv.setText(R.string.activity_title_studfarm_detail);
        } else {
            common_top_center_tv.setText(studfarmName.trim());
        }
    }

    @Override
    protected String getHtmlPath() {
        return "studfarm/detail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return StudfarmDetailJsScope.class;
    }

}
