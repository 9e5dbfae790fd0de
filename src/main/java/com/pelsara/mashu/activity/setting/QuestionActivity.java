/*
 * Question screen that hands CommonWebViewActivity the page setting/question.html and the
 * QuestionJsScope class and sets its own title.
 */
package com.pelsara.mashu.activity.setting;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.QuestionJsScope;

/**
 *  @description "问题"Activity类
 */
public class QuestionActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // The base setup of the title view runs before the text is replaced.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_question);
    }

    @Override
    protected String getHtmlPath() {
        return "setting/question.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return QuestionJsScope.class;
    }
}
