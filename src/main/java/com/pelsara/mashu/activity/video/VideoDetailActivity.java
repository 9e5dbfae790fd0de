/*
 * Shows video/detail.html with VideoDetailJsScope through CommonWebViewActivity and sets no title
 * of its own, so the top center text stays as the base class leaves it; VideoPreviewDetailActivity
 * uses the same page and scope.
 */
package com.pelsara.mashu.activity.video;

import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.VideoDetailJsScope;

import org.xwalk.core.XWalkView;

/**
 * <p>
 * 类名: VideoDetailActivity.java
 * </p>
 * <p>
 * 描述：视频详情页面
 * </p>
 *
 */
public class VideoDetailActivity extends CommonWebViewActivity {

    @Override
    protected String getHtmlPath() {
        return "video/detail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoDetailJsScope.class;
    }

    protected void initCommonWebView(XWalkView common_webview) {
        super.initCommonWebView(common_webview);
    }

}
