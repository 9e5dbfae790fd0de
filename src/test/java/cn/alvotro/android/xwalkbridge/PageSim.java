package cn.alvotro.android.xwalkbridge;

import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * Test helper: plays the page's side of the bridge (no JS runs under Robolectric). A HostApp call
 * goes to the bridge object the view holds, packed as the injected script packs it; a page
 * function argument (FN) gets the next HostApp.queue index, 0, 1, 2, ... per page.
 */
public class PageSim {

    public static final Object FN = new Object();

    private final XWalkView view;
    private int queued;

    public PageSim(XWalkView view) {
        this.view = view;
    }

    /** HostApp.method(args...); returns the bridge's answer {"code":..,"result":..}. */
    public JSONObject call(String method, Object... args) throws JSONException {
        JSONArray types = new JSONArray();
        JSONArray values = new JSONArray();
        for (Object a : args) {
            types.put(a == FN ? "function" : a == null ? "null" : a instanceof String ? "string"
                    : a instanceof Boolean ? "boolean" : a instanceof Number ? "number" : "object");
            values.put(a == FN ? queued++ : a == null ? JSONObject.NULL : a);
        }
        ScriptAndStorage bridge = (ScriptAndStorage) shadowOf(view).getJavascriptInterface(ScriptAndStorage.BRIDGE_NAME);
        return new JSONObject(bridge.call(new JSONObject().put("method", method).put("types", types)
                .put("args", values).toString()));
    }

    /** The last script run in the page; a callback reads HostApp.callback(index,permanent,args...); */
    public String lastJs() {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The JSON object that the last callback script handed to the page. */
    public JSONObject lastJson() throws JSONException {
        String js = lastJs();
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }
}
