/*
 * Checks that the handler turns each onSuccess and onFailure overload into one JsonHashMapUtils
 * passed to the success or failure callback, and records the maps and causes in call order. A JSON
 * object keeps its keys, an array arrives as a list under data, and a string body is parsed as
 * JSON.
 */
package cn.alvotro.android.framework.http.response;

import static org.junit.Assert.*;

import cn.alvotro.android.framework.utils.JsonHashMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every success and failure overload reaches one callback with one parsed map. */
@RunWith(RobolectricTestRunner.class)
public class AbstractResponseHandlerTest {

    @Test
    public void foldsEverySuccessAndFailureFormIntoOneMap() throws Exception {
        final List<JsonHashMapUtils> ok = new ArrayList<>();
        final List<JsonHashMapUtils> failed = new ArrayList<>();
        final List<Throwable> causes = new ArrayList<>();
        AbstractResponseHandler h = new AbstractResponseHandler() {
            public void handleResponseSuccess(JsonHashMapUtils map) { ok.add(map); }
            public void handleResponseFailure(Throwable t, JsonHashMapUtils map) { causes.add(t); failed.add(map); }
        };
        Throwable t = new Exception("timeout");

        h.onSuccess(200, null, new JSONObject("{\"success\":true,\"msg\":\"hi\"}"));
        h.onSuccess(200, null, new JSONArray("[1,2]"));
        h.onSuccess(200, null, "{\"msg\":\"text\"}");
        assertTrue(ok.get(0).getBoolean("success"));
        assertEquals("hi", ok.get(0).getString("msg"));
        assertEquals(Arrays.asList(1, 2), ok.get(1).get("data"));
        assertEquals("text", ok.get(2).getString("msg"));

        h.onFailure(500, null, t, new JSONObject("{\"message\":\"bad\"}"));
        // Null bodies of either JSON type still reach the failure callback, each with an empty
        // map.
        h.onFailure(500, null, t, (JSONObject) null);
        h.onFailure(500, null, t, (JSONArray) null);
        // This overload takes the body string before the throwable, unlike the others.
        h.onFailure(500, null, "{\"message\":\"down\"}", t);
        assertEquals("bad", failed.get(0).getString("message"));
        assertTrue(failed.get(1).isEmpty() && failed.get(2).isEmpty());
        assertEquals("down", failed.get(3).getString("message"));
        // All four failures pass the same throwable through.
        assertEquals(Arrays.asList(t, t, t, t), causes);
    }
}
