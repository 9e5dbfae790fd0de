/*
 * Help screen assembled from setting/help.html and HelpJsScope, with every other behaviour
 * inherited from CommonWebViewActivity.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.HelpJsScope;

/**
 *  @description "帮助"Activity类
 */
public class HelpActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Super keeps the base handling of the title view, and only the text is set here.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_help);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/help.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return HelpJsScope.class;
    }
}
