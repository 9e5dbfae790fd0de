/*
 * Native about screen that, unlike the web-view screens, inflates activity_about directly on top
 * of BaseActivity. onCreate looks up the back image, title and version views, fills the version
 * label, and then runs the two init methods, which a subclass can override to change the top bar.
 */
package com.pelsara.mashu.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.PackageManagerUtil;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 *  @description "关于我们"Activity类
 */
public class AboutActivity extends BaseActivity {

    private ImageView common_top_left_iv;
    private TextView common_top_center_tv;
    private TextView versionNo_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        common_top_left_iv = (ImageView) findViewById(R.id.common_top_left_iv);
        common_top_center_tv = (TextView) findViewById(R.id.common_top_center_tv);
        versionNo_tv = (TextView) findViewById(R.id.versionNo);
        // Prefixes the app version with V, so a version of 2.1 shows as V2.1.
        versionNo_tv.setText(new StringBuilder().append("V").append(PackageManagerUtil.getAppVersion(this)).toString());

        // These calls come after findViewById because both methods use the views passed in and
        // would throw on null.
        initCommonTopLeftIv(common_top_left_iv);
        initCommonTopCenterTv(common_top_center_tv);

        // Sets the Umeng analytics scenario type to normal once the views are ready.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 初始化"返回"ImageView<br>
     * 刷新"返回"ImageView时只需要重载该方法
     *
     * @param common_top_left_iv "返回"ImageView
     */
    protected void initCommonTopLeftIv(ImageView common_top_left_iv) {
        common_top_left_iv.setVisibility(View.VISIBLE);
        common_top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnim();
            }
        });
    }

    /**
     * 初始化"抬头"TextView<br>
     * 刷新"抬头"TextView时只需要重载该方法
     *
     * @param common_top_center_tv "抬头"TextView
     */
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        common_top_center_tv.setVisibility(View.VISIBLE);
        common_top_center_tv.setText(R.string.activity_title_about);
    }
}
