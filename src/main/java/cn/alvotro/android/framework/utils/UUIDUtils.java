/*
 * Returns a new random UUID as its 36-character hyphenated string.
 */
package cn.alvotro.android.framework.utils;

import java.util.UUID;

/**
 * <p>Description : UUID 工具类 </p>
 */
public class UUIDUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

}
