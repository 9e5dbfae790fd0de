/*
 * Stand-in for Crosswalk's org.xwalk.core.XWalkView (the Crosswalk renderer is not available here):
 * a plain android.webkit.WebView with the members this app calls. The page events of WebViewClient
 * and WebChromeClient are handed on to the XWalkUIClient, full screen included (a page element's
 * full screen comes as WebChromeClient's custom view, shown over the whole window).
 */
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWalkView extends WebView {

    public static final int RELOAD_NORMAL = 0;

    private XWalkUIClient uiClient = new XWalkUIClient();
    // 主框架加载出错时为 true
    private boolean loadFailed;
    // 全屏时页面给的 view 和退出用的回调, 不在全屏时为 null
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback fullscreenCallback;
    private boolean destroyed;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                uiClient.onPageLoadStarted(XWalkView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                uiClient.onPageLoadStopped(XWalkView.this, url,
                        loadFailed ? XWalkUIClient.LoadStatus.FAILED : XWalkUIClient.LoadStatus.FINISHED);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                uiClient.onUnhandledKeyEvent(XWalkView.this, event);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                fullscreenView = view;
                fullscreenCallback = callback;
                ((ViewGroup) getRootView()).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                uiClient.onFullscreenToggled(XWalkView.this, true);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                uiClient.onReceivedTitle(XWalkView.this, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                uiClient.onReceivedIcon(XWalkView.this, view.getUrl(), icon);
            }

            @Override
            public void onRequestFocus(WebView view) {
                uiClient.onRequestFocus(XWalkView.this);
            }
        });
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    /**
     * content 为 null 时加载 url, 否则以 url 为基址加载 content
     */
    public void load(String url, String content) {
        if (content == null) {
            loadUrl(url);
        } else {
            loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Only RELOAD_NORMAL is used here: a plain reload.
     */
    public void reload(int mode) {
        reload();
    }

    public void onHide() {
        onPause();
    }

    public void onShow() {
        onResume();
    }

    public void onDestroy() {
        destroyed = true;
        destroy();
    }

    /**
     * True once onDestroy ran; the JS bridge no longer calls the page then.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Crosswalk passes activity results to its own choosers; this stand-in has none, so results
     * need no handling here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Crosswalk passes new intents to its own features (e.g. NFC); this stand-in has none, so it
     * never handles one.
     */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void leaveFullscreen() {
        WebChromeClient.CustomViewCallback callback = fullscreenCallback;
        if (exitFullscreen()) {
            callback.onCustomViewHidden();
        }
    }

    // 移除全屏 view 并通知 UI client; 不在全屏时返回 false
    private boolean exitFullscreen() {
        if (fullscreenView == null) {
            return false;
        }
        ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
        fullscreenView = null;
        fullscreenCallback = null;
        uiClient.onFullscreenToggled(this, false);
        return true;
    }
}
