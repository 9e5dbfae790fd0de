/*
 * Video list page built on PayActivity: it installs a VideoListActivityHandler that is given
 * AfterPayActivity, supplies the title, the page path video/list.html and VideoListJsScope, and
 * asks for a reload through resumeReload from onResume.
 */
package com.pelsara.mashu.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.handler.my.VideoListActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.video.VideoListJsScope;
import com.pelsara.mashu.pay.PayActivity;

/**
 * <p>
 * 类名: VideoListActivity.java
 * </p>
 * <p>
 * 描述：视频列表
 * </p>
 *
 */
public class VideoListActivity extends PayActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate returns, so code run inside super.onCreate still sees
        // the handler field's earlier value.
        handler = new VideoListActivityHandler(this, AfterPayActivity.class);
    }

    /**
     * Called on every resume; resumeReload skips the first one right after onCreate.
     */
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so the base class's resume work is finished before any reload
        // starts.
        resumeReload();
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_video_list);
    }

    @Override
    protected String getHtmlPath() {
        return "video/list.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoListJsScope.class;
    }
}
