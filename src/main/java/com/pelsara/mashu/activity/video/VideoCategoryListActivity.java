/*
 * Shows the video category list through CommonWebViewActivity, with a fixed title resource, the
 * page path video/videoCategoryList.html and VideoCategoryListJsScope for that page.
 */
package com.pelsara.mashu.activity.video;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.VideoCategoryListJsScope;

/**
 * <p>
 * 类名: VideoCategoryListActivity.java
 * </p>
 * <p>
 * 描述：视频分类列表页面
 * </p>
 *
 */
public class VideoCategoryListActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        // Set after the super call, so this fixed title replaces whatever text the base hook
        // wrote.
        common_top_center_tv.setText(R.string.activity_title_video_category_list);
    }

    @Override
    protected String getHtmlPath() {
        return "video/videoCategoryList.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoCategoryListJsScope.class;
    }

}
