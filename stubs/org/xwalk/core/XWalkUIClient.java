/*
 * Stand-in for Crosswalk's org.xwalk.core.XWalkUIClient (Crosswalk is not available here): the
 * page events that the stand-in XWalkView reports. Every callback does nothing unless overridden.
 */
package org.xwalk.core;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

public class XWalkUIClient {

    /** How a page load ended. */
    public enum LoadStatus {
        FINISHED, FAILED
    }

    /** Who asked for a new window. */
    public enum InitiateBy {
        BY_USER_GESTURE, BY_JAVASCRIPT
    }

    /** Level of a console message. */
    public enum ConsoleMessageType {
        DEBUG, ERROR, LOG, INFO, WARNING
    }

    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }

    public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
    }

    public void onRequestFocus(XWalkView view) {
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    public boolean onCreateWindowRequested(XWalkView view, InitiateBy initiator, ValueCallback<XWalkView> callback) {
        return false;
    }

    public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
        return false;
    }
}
