/*
 * Shows the stud farm address map as a web page by overriding three hooks of
 * CommonWebViewActivity: a fixed title resource, the page path studfarm/addressMap.html, and
 * StudfarmAddressMapJsScope as the JsScope class for that page.
 */
package com.pelsara.mashu.activity.studfarm;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.studfarm.StudfarmAddressMapJsScope;

/**
 * <p>
 * 类名: StudfarmAddressMapActivity.java
 * </p>
 * <p>
 * 描述：配种站地址地图
 * </p>
 *
 */
public class StudfarmAddressMapActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // Set after the super call, so this fixed title replaces any text the base hook wrote.
        common_top_center_tv.setText(R.string.activity_title_studfarm_map);
    }

    @Override
    protected String getHtmlPath() {
        return "studfarm/addressMap.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return StudfarmAddressMapJsScope.class;
    }

}
