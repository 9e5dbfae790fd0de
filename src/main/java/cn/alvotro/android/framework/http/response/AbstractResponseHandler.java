/*
 * Adapts the JSON HTTP handler so that subclasses get every response as one parsed map type. Each
 * success overload, whether the body is an object, an array or plain text, turns it into a string
 * and parses that with JsonUtils before calling handleResponseSuccess. The failure overloads do
 * the same and also pass the throwable on to handleResponseFailure. Status codes and headers are
 * dropped, so subclasses must read any error detail from the map or from the throwable.
 */
package cn.alvotro.android.framework.http.response;

import cn.alvotro.android.framework.utils.JsonHashMapUtils;
import cn.alvotro.android.framework.utils.JsonUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JsonUtils jsonUtils = new JsonUtils();
        // The body is written back to text and parsed again, so object, array and string bodies
        // all reach the hook as the same map type.
        JsonHashMapUtils map = jsonUtils.fromJson(response.toString());
        handleResponseSuccess(map);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        JsonUtils jsonUtils = new JsonUtils();
        JsonHashMapUtils map = jsonUtils.fromJson(response.toString());
        handleResponseSuccess(map);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JsonUtils jsonUtils = new JsonUtils();
        JsonHashMapUtils map = jsonUtils.fromJson(responseString);
        handleResponseSuccess(map);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        JsonUtils jsonUtils = new JsonUtils();
        // A failed request may have no body. A null errorResponse becomes an empty string, so
        // toString is never called on null.
        JsonHashMapUtils map = jsonUtils.fromJson(errorResponse == null ? "" : errorResponse.toString());
        handleResponseFailure(throwable, map);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        JsonUtils jsonUtils = new JsonUtils();
        JsonHashMapUtils map = jsonUtils.fromJson(errorResponse == null ? "" : errorResponse.toString());
        handleResponseFailure(throwable, map);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        JsonUtils jsonUtils = new JsonUtils();
        JsonHashMapUtils map = jsonUtils.fromJson(responseString);
        handleResponseFailure(throwable, map);
    }

    /**
     * Called on failure, with the throwable from the HTTP layer and whatever map could be parsed
     * from the error body.
     */
    public abstract void handleResponseFailure(Throwable throwable, JsonHashMapUtils map);

    public abstract void handleResponseSuccess(JsonHashMapUtils map);

}
