/*
 * Holds a page function's index in HostApp.queue and calls it back by evaluating
 * HostApp.callback(index, permanent, args...) in the page. The view is held weakly, so a stored
 * callback does not by itself keep the view alive. apply throws JsCallbackException when the view
 * is gone or a one-shot callback has already been used. The script is always evaluated on the main
 * thread.
 */
package cn.alvotro.android.xwalkbridge.client;

import android.os.Handler;
import android.os.Looper;

import cn.alvotro.android.xwalkbridge.ScriptAndStorage;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

import java.lang.ref.WeakReference;

/**
 * 页面传给 Java 的 js 函数. apply 在 UI 线程回调它, 参数转成 JSON.
 * 一次性回调只能调用一次; setPermanent(true) 的回调 (如 registerCallback 保存的) 可一直调用.
 */
public class JsCallback {

    private final WeakReference<XWalkView> viewRef;
    // 函数在页面 HostApp.queue 中的下标
    private final int index;
    private boolean permanent;
    private boolean called;

    public JsCallback(XWalkView view, int index) {
        this.viewRef = new WeakReference<XWalkView>(view);
        this.index = index;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void apply(Object... args) throws JsCallbackException {
        final XWalkView view = viewRef.get();
        if (view == null || view.isDestroyed()) {
            throw new JsCallbackException("the XWalkView of this JsCallback is gone");
        }
        if (called && !permanent) {
            throw new JsCallbackException("this JsCallback isn't permanent, it cannot be called more than once");
        }
        // called is set before the script is evaluated, so a second apply fails even if the first
        // evaluation is still queued.
        called = true;
        StringBuilder sb = new StringBuilder();
        // permanent reaches the page as keep, and false makes the page delete the queue entry
        // after this call.
        sb.append(ScriptAndStorage.INJECTED_NAME).append(".callback(").append(index).append(',').append(permanent);
        for (Object arg : args) {
            sb.append(',');
            // Strings are quoted and escaped as JS literals; other values go through
            // JSONObject.wrap, so a Map becomes an object literal and null prints as null.
            sb.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(JSONObject.wrap(arg)));
        }
        final String script = sb.append(");").toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    view.evaluateJavascript(script, null);
                }
            });
        }
    }
}
