package cn.alvotro.android.framework.utils;

import java.util.HashMap;

/**
 * JSON 解析结果：键为 JSON 对象的键，值为 String、Boolean、数字、JsonHashMapUtils（嵌套对象）、
 * java.util.List（数组）或 null（JSON null）。由 JsonUtils.fromJson 生成。
 */
public class JsonHashMapUtils extends HashMap<String, Object> {

    /**
     * 该键的值的文本形式，没有该键（或值为 null）时为 null
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * 该键的值为 true（布尔值或文本 "true"）时为 true，否则为 false
     */
    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
