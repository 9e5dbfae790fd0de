/*
 * Shows the video error-report page through CommonWebViewActivity, with a fixed title resource,
 * the page path video/errorCorrection.html and ErrorCorrectionJsScope for that page.
 */
package com.pelsara.mashu.activity.video;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.ErrorCorrectionJsScope;

/**
 * <p>
 * 类名: ErrorCorrectionActivity.java
 * </p>
 * <p>
 * 描述：视频报错页面
 * </p>
 *
 */
public class ErrorCorrectionActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // Set after the super call, so this fixed title replaces whatever text the base hook
        // wrote.
        common_top_center_tv.setText(R.string.activity_title_error_correction);
    }

    @Override
    protected String getHtmlPath() {
        return "video/errorCorrection.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return ErrorCorrectionJsScope.class;
    }

}
