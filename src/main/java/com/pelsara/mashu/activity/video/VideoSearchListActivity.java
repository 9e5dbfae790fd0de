/*
 * Shows video search results through CommonWebViewActivity, with a fixed title resource, the page
 * path video/searchList.html and VideoSearchListJsScope for that page.
 */
package com.pelsara.mashu.activity.video;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.VideoSearchListJsScope;

/**
 * <p>
 * 类名: VideoSearchListActivity.java
 * </p>
 * <p>
 * 描述：视频搜索结果列表页面
 * </p>
 *
 */
public class VideoSearchListActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // Set after the super call, so this fixed title replaces whatever text the base hook
        // wrote.
        common_top_center_tv.setText(R.string.activity_title_video_search_list);
    }

    @Override
    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        // Leaves the right text exactly as the base class sets it, unlike VideoSearchActivity,
        // which turns it into a cancel button.
        super.initCommonTopRightTv(common_top_right_tv);
    }

    @Override
    protected String getHtmlPath() {
        return "video/searchList.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoSearchListJsScope.class;
    }

}
