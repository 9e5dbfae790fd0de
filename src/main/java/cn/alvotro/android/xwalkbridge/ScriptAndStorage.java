/*
 * Exposes the public static methods of a scope class to an XWalkView page through one JavaScript
 * interface object. The constructor scans the class hierarchy once, building the name-to-methods
 * map and the script to inject. injectWebView registers the bridge and evaluates that script after
 * each finished load. Each HostApp function sends its method name, argument JS types and values as
 * JSON to call, which runs invoke on the main thread. invoke picks the first overload whose
 * parameters fit and replies with code 200 or 500. Function arguments stay in HostApp.queue and
 * reach Java as JsCallback objects holding their index.
 */
package cn.alvotro.android.xwalkbridge;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.listen.XWalkViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * JS 桥: 页面加载完后注入全局对象 HostApp, 它的函数就是 scope 类 (及其父类) 的 public static 方法.
 * 页面调用 HostApp.xxx(a, b, ...) 时经 addJavascriptInterface 加入的本类对象 (页面里名为 HostAppBridge)
 * 的 call 方法, 在 UI 线程调用 Java 的 xxx(view, a, b, ...); js 函数参数成为 JsCallback.
 * 注入后若页面定义了 window.onHostAppReady 就调用它.
 */
public class ScriptAndStorage {

    /** 页面里的对象名 */
    public static final String INJECTED_NAME = "HostApp";
    /** 本类对象在页面里的名字 */
    public static final String BRIDGE_NAME = "HostAppBridge";

    /**
     * Format arguments: 1 is the global name, 2 the bridge object name, 3 the JSON array of method
     * names. The script returns at once if the global already exists, so evaluating it twice does
     * not reset the queue. Each function argument is pushed into queue and replaced by its index,
     * and undefined becomes null. An entry is deleted after its callback unless keep is true;
     * delete leaves a hole without shrinking the array, so later indexes stay valid. A reply whose
     * code is not 200 is thrown as a string.
     */
    private static final String INJECT_JS = "(function(){if(window.%1$s)return;"
            + "var n=window.%2$s,h={queue:[],callback:function(){var a=Array.prototype.slice.call(arguments),"
            + "i=a.shift(),keep=a.shift(),f=h.queue[i];if(!keep)delete h.queue[i];if(f)f.apply(null,a);}};"
            + "function call(m,args){var types=[],vals=[];for(var i=0;i<args.length;i++){var a=args[i],"
            + "t=a===null?'null':typeof a;if(t=='function'){h.queue.push(a);a=h.queue.length-1;}"
            + "types.push(t);vals.push(a===undefined?null:a);}"
            + "var r=JSON.parse(n.call(JSON.stringify({method:m,types:types,args:vals})));"
            + "if(r.code!=200)throw '%1$s.'+m+': '+r.result;return r.result;}"
            + "%3$s.forEach(function(m){h[m]=function(){return call(m,arguments);};});"
            + "window.%1$s=h;if(typeof window.onHostAppReady=='function')window.onHostAppReady();})();";

    private final XWalkView view;
    // 方法名 -> 同名的 public static 方法, 子类的在前
    private final Map<String, List<Method>> methods = new LinkedHashMap<String, List<Method>>();
    private final String injectScript;

    private ScriptAndStorage(XWalkView view, Class scopeClass) {
        this.view = view;
        // signatures records the name plus the parameter types. The subclass is scanned first, so
        // a superclass method with the same signature is skipped as a duplicate and stays hidden.
        Set<String> signatures = new HashSet<String>();
        // Walks from the scope class up to, but not including, Object; getDeclaredMethods gives
        // only each class's own methods, so inherited ones come from the next step up.
        for (Class c = scopeClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                // The first parameter must accept the XWalkView, because toJava always puts the
                // view in slot 0. For example, a first parameter typed XWalkView or Object passes,
                // but String does not.
                if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isStatic(m.getModifiers())
                        || params.length == 0 || !params[0].isAssignableFrom(XWalkView.class)
                        || !signatures.add(m.getName() + Arrays.toString(params))) {
                    continue;
                }
                // Overloads of one name share a list in scan order, so invoke tries subclass
                // methods before superclass ones; the LinkedHashMap keeps names in first-seen
                // order for the script.
                if (!methods.containsKey(m.getName())) {
                    methods.put(m.getName(), new ArrayList<Method>());
                }
                methods.get(m.getName()).add(m);
            }
        }
        // The method names become a JSON array literal spliced into the script; for example,
        // ["a","b"] creates HostApp.a and HostApp.b.
        injectScript = String.format(INJECT_JS, INJECTED_NAME, BRIDGE_NAME, new JSONArray(methods.keySet()));
    }

    public static void injectWebView(XWalkView view, Class scopeClass) {
        injectWebView(view, scopeClass, null, null);
    }

    /**
     * @param javascriptInterface 另加给页面的对象 (可为 null), 页面里以它的类名 (getSimpleName) 访问
     * @param listener            页面加载、全屏等事件的监听 (可为 null)
     */
    public static void injectWebView(XWalkView view, Class scopeClass, Object javascriptInterface, final XWalkViewListener listener) {
        // The injected script needs JavaScript, and DOM storage gives the page localStorage.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        final ScriptAndStorage bridge = new ScriptAndStorage(view, scopeClass);
        // The page reaches the bridge as window.HostAppBridge, which the injected script reads as
        // n.
        view.addJavascriptInterface(bridge, BRIDGE_NAME);
        if (javascriptInterface != null) {
            view.addJavascriptInterface(javascriptInterface, javascriptInterface.getClass().getSimpleName());
        }
        // This replaces any UI client set earlier on the view. Every override forwards to listener
        // when it is non-null, and the two boolean ones return false when there is no listener.
        view.setUIClient(new XWalkUIClient() {
            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                // Only a FINISHED load gets the script, while other statuses still reach the
                // listener; each new page needs the script again because it starts without
                // HostApp.
                if (status == LoadStatus.FINISHED) {
                    view.evaluateJavascript(bridge.injectScript, null);
                }
                if (listener != null) {
                    listener.onPageLoadStopped(view, url, status);
                }
            }

            @Override
            public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
                if (listener != null) {
                    listener.onFullscreenToggled(view, enterFullscreen);
                }
            }

            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                if (listener != null) {
                    listener.onPageLoadStarted(view, url);
                }
            }

            @Override
            public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
                if (listener != null) {
                    listener.onReceivedIcon(view, url, icon);
                }
            }

            @Override
            public void onRequestFocus(XWalkView view) {
                if (listener != null) {
                    listener.onRequestFocus(view);
                }
            }

            @Override
            public void onReceivedTitle(XWalkView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onCreateWindowRequested(XWalkView view, InitiateBy initiator, ValueCallback<XWalkView> callback) {
                return listener != null && listener.onCreateWindowRequested(view, initiator, callback);
            }

            @Override
            public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
                if (listener != null) {
                    listener.onUnhandledKeyEvent(view, event);
                }
            }

            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                return listener != null && listener.onConsoleMessage(view, message, lineNumber, sourceId, messageType);
            }
        });
    }

    /**
     * 初始化保存数据: 页面的 cookie 被接受并保存
     */
    public static void initPreferences() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static void enableWebContentsDebugging(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * 页面 HostApp 的每个函数都调到这里.
     *
     * @param json {"method":名字,"types":[各参数的 js typeof, null 为 "null"],"args":[参数, js 函数换成它在 HostApp.queue 中的下标]}
     * @return {"code":200,"result":返回值} 或 {"code":500,"result":错误}
     */
    @JavascriptInterface
    public String call(final String json) {
        // On the main thread the call runs directly, since posting and then waiting here would
        // block the very thread that has to run the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return invoke(json);
        }
        // From any other thread, the work is posted to the main thread and this thread blocks on
        // get until it finishes, so scope methods run only on the UI thread.
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return invoke(json);
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        try {
            // invoke already turns its own exceptions into a 500 result, so this catch sees
            // interruption and errors that escape invoke.
            return task.get();
        } catch (Exception e) {
            return result(500, e.toString());
        }
    }

    private String invoke(String json) {
        try {
            // Malformed json or a missing key throws JSONException, which the last catch reports
            // as 500.
            JSONObject call = new JSONObject(json);
            String name = call.getString("method");
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            if (methods.containsKey(name)) {
                // The first overload whose parameters accept all arguments is invoked with a null
                // target, since these methods are static; its return value is wrapped by result.
                for (Method m : methods.get(name)) {
                    Object[] values = toJava(m.getParameterTypes(), types, args);
                    if (values != null) {
                        return result(200, m.invoke(null, values));
                    }
                }
            }
            // Reached when the name is unknown or no overload matches. For example, HostApp.f('x')
            // when only f(view, int) exists ends here with types ["string"].
            return result(500, "no method " + name + " taking " + types);
        } catch (InvocationTargetException e) {
            // The cause is the exception thrown by the scope method itself, so the page sees it
            // instead of the reflection wrapper.
            return result(500, e.getCause().toString());
        } catch (Exception e) {
            return result(500, e.toString());
        }
    }

    // 参数与方法不匹配时返回 null
    private Object[] toJava(Class<?>[] params, JSONArray types, JSONArray args) throws JSONException {
        // The Java method has one extra leading parameter for the view, so f(view, String) matches
        // exactly one JS argument.
        if (params.length != types.length() + 1) {
            return null;
        }
        Object[] values = new Object[params.length];
        values[0] = view;
        for (int i = 0; i < types.length(); i++) {
            String type = types.getString(i);
            Class<?> p = params[i + 1];
            // null and undefined fit any reference type but no primitive, so an overload with an
            // int in that position is rejected.
            if (type.equals("null") || type.equals("undefined")) {
                if (p.isPrimitive()) {
                    return null;
                }
                values[i + 1] = null;
            } else if (type.equals("string") && p == String.class) {
                values[i + 1] = args.getString(i);
            } else if (type.equals("number") && (p == int.class || p == Integer.class)) {
                // getInt truncates a JS number with a fraction; for example, 2.7 becomes 2.
                values[i + 1] = args.getInt(i);
            } else if (type.equals("number") && (p == long.class || p == Long.class)) {
                values[i + 1] = args.getLong(i);
            } else if (type.equals("boolean") && (p == boolean.class || p == Boolean.class)) {
                values[i + 1] = args.getBoolean(i);
            } else if (type.equals("object") && p == JSONObject.class && args.optJSONObject(i) != null) {
                values[i + 1] = args.getJSONObject(i);
            } else if (type.equals("function") && p == JsCallback.class) {
                // For a function the value sent is its queue index; wrapping it with the view lets
                // Java call it back later.
                values[i + 1] = new JsCallback(view, args.getInt(i));
            } else {
                // Any other pairing, such as a number for a String parameter, rejects the
                // overload, because there is no conversion between types.
                return null;
            }
        }
        return values;
    }

    private static String result(int code, Object result) {
        try {
            // JSONObject.wrap converts arrays, collections and maps into JSON values before put.
            return new JSONObject().put("code", code).put("result", JSONObject.wrap(result)).toString();
        } catch (JSONException e) {
            // Fallback text for when put rejects the value, for example a non-finite double.
            return "{\"code\":500,\"result\":null}";
        }
    }
}
