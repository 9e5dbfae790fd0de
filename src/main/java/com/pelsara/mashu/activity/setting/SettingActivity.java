/*
 * Settings screen served from setting/setting.html with SettingJsScope, adding nothing to
 * CommonWebViewActivity beyond its own title text.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.SettingJsScope;

/**
 *  @description "设置"Activity类
 */
public class SettingActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Calling super first keeps the base setup of the title view, and just the text is
        // replaced.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_setting);
    }

    @Override
    protected Class getJsScopeClass() {
        return SettingJsScope.class;
    }

    @Override
    protected String getHtmlPath() {
        return "setting/setting.html";
    }
}
