/*
 * Detail view of one advice entry, supplying setting/adviceDetail.html and AdviceDetailJsScope to
 * CommonWebViewActivity and changing only the title text.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.AdviceDetailJsScope;

/**
 *  @description "意见详情"Activity类
 */
public class AdviceDetailActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Super keeps the base setup of the title view before the text is replaced.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_advice_detail);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/adviceDetail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return AdviceDetailJsScope.class;
    }
}
