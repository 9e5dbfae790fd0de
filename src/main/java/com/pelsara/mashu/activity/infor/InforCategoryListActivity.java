/*
 * Sets up the shared web-view screen for the information category list. It sets the header title
 * from a string resource and supplies the bundled HTML page and the JS scope class for that page.
 */
package com.pelsara.mashu.activity.infor;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.infor.InforCategoryListJsScope;

/**
 * The type Infor category list activity.
 */
public class InforCategoryListActivity extends CommonWebViewActivity {


    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_infor_category_list);
    }

    @Override
    protected String getHtmlPath() {
        return "infor/inforCategoryList.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return InforCategoryListJsScope.class;
    }
}
