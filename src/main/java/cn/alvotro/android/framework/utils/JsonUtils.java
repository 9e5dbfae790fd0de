/*
 * Parses JSON text into a nested JsonHashMapUtils and List values. fromJson reads one top-level
 * value with JSONTokener, then toMap and toList walk objects and arrays. Each element passes
 * through convert, which recurses into nested containers and turns JSONObject.NULL into null.
 */
package cn.alvotro.android.framework.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 文本解析工具：把响应文本统一转换成 JsonHashMapUtils。
 * 对象的键值直接放入；顶层为数组时，数组放在键 "data" 下；空文本或不是 JSON 的文本得到空的 map。
 */
public class JsonUtils {

    /**
     * This is an instance method, so callers create a JsonUtils first.
     */
    public JsonHashMapUtils fromJson(String json) {
        JsonHashMapUtils map = new JsonHashMapUtils();
        if (StringUtils.isEmpty(json)) {
            return map;
        }
        try {
            // nextValue reads only the first value. A top-level string or number matches neither
            // branch and yields an empty map.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                return toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                // A top-level array is wrapped under one key. For example, "[1,2]" gives data
                // mapped to a list holding 1 and 2.
                map.put("data", toList((JSONArray) value));
            }
        } catch (JSONException e) {
            // Malformed text is logged and an empty map is returned, so callers cannot tell bad
            // input apart from an empty object.
            e.printStackTrace();
        }
        return map;
    }

    private JsonHashMapUtils toMap(JSONObject object) throws JSONException {
        JsonHashMapUtils map = new JsonHashMapUtils();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.get(key)));
        }
        return map;
    }

    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.get(i)));
        }
        return list;
    }

    private Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
