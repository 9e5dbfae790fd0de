/*
 * Screen for choosing who can see a post, backed by news/permissionChoose.html and
 * PermissionChooseJsScope. Its one native addition is a visible right-hand text button that
 * invokes the page's JS callback with no arguments, so the page decides what the click means.
 */
package com.pelsara.mashu.activity.news;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.PermissionChooseJsScope;

/**
 *  @description "新闻发表'可见'"Activity类
 */

public class PermissionChooseActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_news_permission_choose);
    }

    @Override
    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        super.initCommonTopRightTv(common_top_right_tv);
        common_top_right_tv.setVisibility(View.VISIBLE);
        common_top_right_tv.setText(R.string.activity_title_news_permission_choose_right_btn);
        common_top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A JsCallbackException is only logged under the MASHU tag with its message and
                // stack trace; the screen stays open and nothing is retried.
                try {
                    if (getJsCallback() != null) {
                        getJsCallback().apply();
                    }
                } catch (JsCallbackException e) {
                    Log.e("MASHU", "common_top_right_tv: " + e.getMessage(), e);
                }
            }
        });
    }

    @Override
    protected String getHtmlPath() {
        return "news/permissionChoose.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return PermissionChooseJsScope.class;
    }
}
