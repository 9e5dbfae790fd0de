/*
 * Video detail page with fullscreen handling. It loads video/detail.html with VideoDetailJsScope,
 * recolours the top bar, and titles the screen from the videoName extra. The web view listener it
 * returns switches the activity between a fullscreen landscape layout and a portrait layout with
 * the top bar, and records the current state in isFullScreen. onKeyDown reads that flag, so the
 * back key leaves fullscreen before it can close the screen.
 */
package com.pelsara.mashu.activity.video;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.xwalkbridge.listen.XWalkViewListener;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.VideoDetailJsScope;

import org.xwalk.core.XWalkUIClient;

/**
 * <p>
 * 类名: VideoPreviewDetailActivity.java
 * </p>
 * <p>
 * 描述：视频详情页面
 * </p>
 *
 */
public class VideoPreviewDetailActivity extends CommonWebViewActivity {

    protected void initCommonTopLayout(RelativeLayout common_top_layout) {
        super.initCommonTopLayout(common_top_layout);
        common_top_layout.setBackgroundColor(getResources().getColor(R.color.webview_inner_top_layout_color));
    }

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        String videoName = getIntent().getStringExtra("videoName");
        // When StringUtils.isEmpty reports the videoName extra empty, the generic detail title is
        // used; otherwise only the leading and trailing spaces are cut, so " Foal training "
        // becomes "Foal training".
        if (StringUtils.isEmpty(videoName)) {
            common_top_center_tv.setText(R.string.activity_title_video_detail);
        } else {
            common_top_center_tv.setText(videoName.trim());
        }
    }

    @Override
    protected String getHtmlPath() {
        return "video/detail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoDetailJsScope.class;
    }

    /**
     * Holds the last enterFullscreen value the web view reported; it starts false and is read only
     * by onKeyDown.
     */
    private boolean isFullScreen = false;

    @Override
    protected XWalkViewListener getXWalkViewListener() {
        return new XWalkViewListener() {
            public void onFullscreenToggled(org.xwalk.core.XWalkView view, boolean enterFullscreen) {
                isFullScreen = enterFullscreen;
                if (enterFullscreen) {
                    common_top_layout.setVisibility(View.GONE);
                    // Entering fullscreen hides the top bar, requests landscape, and adds
                    // FLAG_FULLSCREEN with |=, which sets that one bit and keeps every other
                    // window flag as it was.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                } else {
                    common_top_layout.setVisibility(View.VISIBLE);
                    // Leaving fullscreen always requests portrait, whatever orientation was in
                    // force before, and &= ~FLAG_FULLSCREEN clears only that bit.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                }
            }

            // The remaining callbacks do nothing, and the two that return a boolean return false.
            public void onPageLoadStarted(org.xwalk.core.XWalkView view, String url) {
            }

            public void onPageLoadStopped(org.xwalk.core.XWalkView view, String url, XWalkUIClient.LoadStatus status) {
            }

            public void onReceivedIcon(org.xwalk.core.XWalkView view, String url, Bitmap icon) {
            }

            public void onRequestFocus(org.xwalk.core.XWalkView view) {
            }

            public void onReceivedTitle(org.xwalk.core.XWalkView view, String title) {
            }

            public boolean onCreateWindowRequested(org.xwalk.core.XWalkView view, XWalkUIClient.InitiateBy initiator, ValueCallback<org.xwalk.core.XWalkView> callback) {
                return false;
            }

            public void onUnhandledKeyEvent(org.xwalk.core.XWalkView view, KeyEvent event) {
            }

            public boolean onConsoleMessage(org.xwalk.core.XWalkView view, String message, int lineNumber, String sourceId, XWalkUIClient.ConsoleMessageType messageType) {
                return false;
            }
        };
    }

    /**
     * While in fullscreen, back is consumed and only asks the web view to leave fullscreen; the
     * screen can close only on a later back press, after onFullscreenToggled has reported false.
     * Other keys, and back outside fullscreen, go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            getCommonWebview().leaveFullscreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
