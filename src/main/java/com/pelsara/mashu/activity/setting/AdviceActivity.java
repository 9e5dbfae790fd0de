/*
 * Advice list screen on setting/advice.html with AdviceJsScope, adding a plus icon on the right of
 * the top bar that opens AdviceNewActivity.
 */
package com.pelsara.mashu.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.setting.AdviceJsScope;

/**
 *  @description "意见"Activity类
 */
public class AdviceActivity extends CommonWebViewActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // AdviceNewActivity, so whatever resumeReload does is repeated each time the screen comes
        // back to the front.
        resumeReload();
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_advice);
    }

    @Override
    protected void initCommonTopRightIv(ImageView common_top_right_iv) {
        super.initCommonTopRightIv(common_top_right_iv);
        common_top_right_iv.setVisibility(View.VISIBLE);
        common_top_right_iv.setImageResource(R.drawable.header_right_add_normal);
        common_top_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from MyApplication.mCurrentActivity rather than this instance, and with
                // null extras, so the new screen gets no data from here.
                ActivityUtils.startActivity(MyApplication.mCurrentActivity, AdviceNewActivity.class, null);
            }
        });
    }

    @Override
    protected String getHtmlPath() {
        return "setting/advice.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return AdviceJsScope.class;
    }
}
