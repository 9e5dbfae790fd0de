/*
 * Receives the UI client events of a view injected by ScriptAndStorage, one method per forwarded
 * event with the same arguments. For the two boolean methods, the listener's return value is what
 * the UI client returns.
 */
package cn.alvotro.android.xwalkbridge.listen;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 注入时给出的页面事件监听: 页面加载、全屏切换等, 由 ScriptAndStorage 从 XWalkView 的 UI client 转来
 */
public interface XWalkViewListener {

    void onFullscreenToggled(XWalkView view, boolean enterFullscreen);

    void onPageLoadStarted(XWalkView view, String url);

    void onPageLoadStopped(XWalkView view, String url, XWalkUIClient.LoadStatus status);

    void onReceivedIcon(XWalkView view, String url, Bitmap icon);

    void onRequestFocus(XWalkView view);

    void onReceivedTitle(XWalkView view, String title);

    boolean onCreateWindowRequested(XWalkView view, XWalkUIClient.InitiateBy initiator, ValueCallback<XWalkView> callback);

    void onUnhandledKeyEvent(XWalkView view, KeyEvent event);

    boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, XWalkUIClient.ConsoleMessageType messageType);
}
