/*
 * Reads and writes single typed values in a named preferences file opened in private mode. Each
 * call looks the file up again through get, so callers must pass the same dbName to reach the same
 * data. Every save and the clear go through an editor and commit, which writes synchronously and
 * returns whether the write succeeded.
 */
package cn.alvotro.android.framework.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：dbName 为偏好文件名（私有模式），save 系列用 commit 同步写入并返回是否成功。
 */
public class SharedPreferencesUtils {

    /**
     * MODE_PRIVATE keeps the file readable only by this app, and the same name always opens the
     * same file.
     */
    private static SharedPreferences get(Context context, String dbName) {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }

    public static boolean save2Int(Context context, String dbName, String key, int value) {
        return get(context, dbName).edit().putInt(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; a key stored under another type, such as a long,
     * makes getInt throw ClassCastException.
     */
    public static int get8Int(Context context, String dbName, String key, int defValue) {
        return get(context, dbName).getInt(key, defValue);
    }

    public static boolean save2Long(Context context, String dbName, String key, long value) {
        return get(context, dbName).edit().putLong(key, value).commit();
    }

    public static long get8Long(Context context, String dbName, String key, long defValue) {
        return get(context, dbName).getLong(key, defValue);
    }

    public static boolean save2String(Context context, String dbName, String key, String value) {
        return get(context, dbName).edit().putString(key, value).commit();
    }

    public static String get8String(Context context, String dbName, String key, String defValue) {
        return get(context, dbName).getString(key, defValue);
    }

    public static boolean save2Boolean(Context context, String dbName, String key, boolean value) {
        return get(context, dbName).edit().putBoolean(key, value).commit();
    }

    public static boolean get8Boolean(Context context, String dbName, String key, boolean defValue) {
        return get(context, dbName).getBoolean(key, defValue);
    }

    /**
     * 清空整个偏好文件
     */
    public static boolean clear4DB(Context context, String dbName) {
        // clear removes every key in this one file only; files under other dbName values are
        // untouched, and commit returns false if the write fails.
        return get(context, dbName).edit().clear().commit();
    }
}
