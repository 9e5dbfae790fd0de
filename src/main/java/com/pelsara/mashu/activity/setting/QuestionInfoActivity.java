/*
 * Question details screen that loads setting/questionDetail.html with QuestionInfoJsScope, relying
 * on CommonWebViewActivity for everything apart from the title text.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.QuestionInfoJsScope;

/**
 *  @description "问题明细"Activity类
 */
public class QuestionInfoActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // Super runs first so the base setup of the title view is kept, and only the text changes.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_question_info);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/questionDetail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return QuestionInfoJsScope.class;
    }
}
