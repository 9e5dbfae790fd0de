/*
 * Sets up the shared web-view screen for the information search results. It sets the header title
 * from a string resource and supplies the bundled HTML page and the JS scope class for that page.
 */
package com.pelsara.mashu.activity.infor;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.infor.InforSearchListJsScope;

/**
 * The type Infor search list activity.
 */
public class InforSearchListActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_infor_search_list);
    }

    @Override
    protected String getHtmlPath() {
        return "infor/searchList.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return InforSearchListJsScope.class;
    }
}
