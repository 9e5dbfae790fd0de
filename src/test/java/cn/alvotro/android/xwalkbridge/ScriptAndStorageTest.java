/*
 * Drives the bridge from both ends under Robolectric. setUp injects Scope into a fresh XWalkView
 * together with a Listener that records page events as strings, and PageSim then plays the page,
 * calling scope methods by name with packed argument types. The tests check four things: the
 * bridge script is evaluated once a page finishes, calls are matched to an overload by count and
 * type and answered with code 200 or 500, JsCallback objects become HostApp.callback scripts, and
 * load errors and full-screen changes reach the listener in order.
 */
package cn.alvotro.android.xwalkbridge;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;

import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;
import cn.alvotro.android.xwalkbridge.listen.XWalkViewListener;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import static org.robolectric.Shadows.shadowOf;

/** Inject a scope, call it with each argument type, call the page back, page events. */
@RunWith(RobolectricTestRunner.class)
public class ScriptAndStorageTest {

    /** A page scope: one method per argument type, an overload, and a toast hiding BaseJsScope's. */
    public static class Scope extends BaseJsScope {
        /**
         * Written by whichever take or toast overload ran last, so a test reads it right after the
         * call it checks; it is static and is not reset between tests.
         */
        static List<Object> got;

        /**
         * The page sends six values but this overload has seven parameters: the view is supplied
         * by the bridge, as the check on got.get(0) shows.
         */
        public static void take(XWalkView v, String s, int i, long l, boolean b, JSONObject o, JsCallback cb) {
            got = Arrays.asList(v, s, i, l, b, o, cb);
        }

        /**
         * Same name, fewer parameters: page.call("take", "x") lands here, six values land in the
         * longer overload, and a lone number matches neither.
         */
        public static void take(XWalkView v, String s) {
            got = Arrays.<Object>asList(v, s);
        }

        /**
         * Records a marker instead of showing anything, so the test can tell this method ran
         * rather than the inherited one; ShadowToast then counts zero toasts.
         */
        public static void toast(XWalkView v, String s) {
            got = Arrays.<Object>asList("own toast", s);
        }
    }

    /**
     * Listener appends one string per event, such as "started u" or "full true", so a test
     * compares the whole ordered sequence at once.
     */
    private final List<String> events = new ArrayList<String>();
    private XWalkView view;
    private PageSim page;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new XWalkView(activity, null);
        activity.setContentView(view);
        // Injects Scope and the recording Listener; the tests afterwards reach the bridge only
        // through the view's web and chrome client hooks and the registered interface.
        ScriptAndStorage.injectWebView(view, Scope.class, null, new Listener());
        view.load("file:///android_asset/html/views/loading.html", null);
        // PageSim numbers FN arguments from 0 per instance, so each test's first page function is
        // callback index 0.
        page = new PageSim(view);
    }

    @Test
    public void pageCallsScopeWithEachArgumentType() throws Exception {
        assertEquals("file:///android_asset/html/views/loading.html", shadowOf(view).getLastLoadedUrl());
        // Calling the client hooks by hand stands in for a real load: one start and one finish
        // must give exactly two events and the bridge script.
        view.getWebViewClient().onPageStarted(view, "u", null);
        view.getWebViewClient().onPageFinished(view, "u");
        assertEquals(Arrays.asList("started u", "stopped u FINISHED"), events);
        // lastJs here is the script evaluated at onPageFinished, the bridge bootstrap for the
        // page.
        String injected = page.lastJs();
        assertTrue(injected.contains("window.HostApp=h"));
        assertTrue(injected.contains("\"take\"") && injected.contains("\"registerCallback\""));
        assertTrue(injected.contains("window.onHostAppReady()"));

        JSONObject o = new JSONObject().put("k", 1);
        // Six page values: "s", 7, 8, true, the object and one page function, which becomes index
        // 0 and arrives as a JsCallback.
        assertEquals(200, page.call("take", "s", 7, 8, true, o, FN).getInt("code"));
        assertEquals(view, Scope.got.get(0));
        // 7 reaches the int parameter as an Integer and 8 reaches the long one as 8L, so each JSON
        // number is converted to its declared parameter type.
        assertEquals(Arrays.asList("s", 7, 8L, true), Scope.got.subList(1, 5));
        // Compared as text, {"k":1}, not by identity with o.
        assertEquals("{\"k\":1}", Scope.got.get(5).toString());
        assertEquals(200, page.call("take", "x").getInt("code"));
        assertEquals(Arrays.<Object>asList(view, "x"), Scope.got);

        // the scope's own toast hides BaseJsScope.toast; nothing matches a wrong type or name
        page.call("toast", "hi");
        assertEquals(Arrays.<Object>asList("own toast", "hi"), Scope.got);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(500, page.call("take", 1).getInt("code"));
        assertEquals(500, page.call("nothing").getInt("code"));
        // Nulls here sit in slots that include the primitive boolean, and the call is refused with
        // 500 as well, so a null is not accepted in every position.
        assertEquals(500, page.call("take", null, 1, 2, null, null, null).getInt("code"));
    }

    @Test
    public void oneShotAndKeptCallbacks() throws Exception {
        // First FN of this PageSim, so this is callback index 0; got.get(6) is the JsCallback the
        // bridge built for it.
        page.call("take", "s", 1, 2, false, null, FN);
        JsCallback once = (JsCallback) Scope.got.get(6);
        // After the index and the permanent flag, each argument is written for JavaScript: strings
        // quoted, numbers and booleans bare, the JSONObject as its JSON text, null as null.
        once.apply("a", 1, true, new JSONObject().put("k", "v"), null);
        assertEquals("HostApp.callback(0,false,\"a\",1,true,{\"k\":\"v\"},null);", page.lastJs());
        // A callback not marked permanent is spent after one apply; the next apply throws
        // JsCallbackException.
        try {
            once.apply();
            fail("a one-shot callback ran twice");
        } catch (JsCallbackException expected) {
        }

        // Second FN from the same PageSim, so this callback is index 1.
        page.call("take", "s", 1, 2, false, null, FN);
        final JsCallback kept = (JsCallback) Scope.got.get(6);
        // Marked permanent before its first use, so it can be applied again and the script carries
        // true.
        kept.setPermanent(true);
        kept.apply();
        // An apply from another thread does not evaluate at once: the script waits on the main
        // looper, so lastJs still shows the earlier call until the looper is idled.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    kept.apply("bg");
                } catch (JsCallbackException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        t.start();
        t.join();
        assertEquals("HostApp.callback(1,true);", page.lastJs());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HostApp.callback(1,true,\"bg\");", page.lastJs());

        // Once the view is destroyed, even a permanent callback throws instead of evaluating
        // script.
        view.onDestroy();
        try {
            kept.apply();
            fail("called a destroyed view");
        } catch (JsCallbackException expected) {
        }
    }

    @Test
    public void failedLoadAndFullScreenReachListener() {
        view.getWebViewClient().onPageStarted(view, "bad", null);
        // An error between start and finish makes the stop status FAILED, and no bridge script is
        // evaluated for that page, so lastJs stays null.
        view.getWebViewClient().onReceivedError(view, new Request(), null);
        view.getWebViewClient().onPageFinished(view, "bad");
        assertNull(page.lastJs());

        View video = new View(view.getContext());
        // A one-element array so the anonymous callback can set it.
        final boolean[] hidden = {false};
        view.getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertNotNull(video.getParent());
        // The first leave removes the video, calls onCustomViewHidden and reports full false; the
        // second adds no event, since the list holds one "full false" per show.
        view.leaveFullscreen();
        view.leaveFullscreen();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        // A null CustomViewCallback is accepted, and onHideCustomView also ends full screen with
        // "full false".
        view.getWebChromeClient().onShowCustomView(video, null);
        view.getWebChromeClient().onHideCustomView();
        assertEquals(Arrays.asList("started bad", "stopped bad FAILED", "full true", "full false",
                "full true", "full false"), events);
    }

    /**
     * Minimal request for the error hook: main frame, GET, not a redirect, no gesture, null
     * headers.
     */
    private static class Request implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("bad");
        }

        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return null;
        }
    }

    /**
     * Only the start, stop and full-screen hooks record events; the rest do nothing, and the two
     * boolean hooks return false.
     */
    private class Listener implements XWalkViewListener {
        public void onFullscreenToggled(XWalkView v, boolean enter) {
            events.add("full " + enter);
        }

        public void onPageLoadStarted(XWalkView v, String url) {
            events.add("started " + url);
        }

        public void onPageLoadStopped(XWalkView v, String url, XWalkUIClient.LoadStatus status) {
            events.add("stopped " + url + " " + status);
        }

        public void onReceivedIcon(XWalkView v, String url, Bitmap icon) {
        }

        public void onRequestFocus(XWalkView v) {
        }

        public void onReceivedTitle(XWalkView v, String title) {
        }

        public boolean onCreateWindowRequested(XWalkView v, XWalkUIClient.InitiateBy by, ValueCallback<XWalkView> cb) {
            return false;
        }

        public void onUnhandledKeyEvent(XWalkView v, KeyEvent event) {
        }

        public boolean onConsoleMessage(XWalkView v, String m, int line, String src, XWalkUIClient.ConsoleMessageType t) {
            return false;
        }
    }
}
