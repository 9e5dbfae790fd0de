/*
 * Static wrappers that read and write typed values in named SharedPreferences stores through
 * SharedPreferencesUtils. Each call passes MyApplication.mCurrentApplication as the context, so
 * callers supply only a store name, a key and a value or fallback.
 */
package com.pelsara.mashu.kit;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;

import com.pelsara.mashu.MyApplication;

public class AppSPKit {

    /**
     * The field MyApplication.mCurrentApplication is read at each call, so these methods depend on
     * it having been set before first use. The boolean returned is whatever the utility reports
     * for the write.
     */
    public static boolean save2Int(String dbName, String key, int value) {
        return SharedPreferencesUtils.save2Int(MyApplication.mCurrentApplication, dbName, key, value);
    }

    /**
     * Each getter hands defValue through to the utility unchanged as the fallback for that key.
     */
    public static int get8Int(String dbName, String key, int defValue) {
        return SharedPreferencesUtils.get8Int(MyApplication.mCurrentApplication, dbName, key, defValue);
    }

    public static boolean save2Long(String dbName, String key, long value) {
        return SharedPreferencesUtils.save2Long(MyApplication.mCurrentApplication, dbName, key, value);
    }

    public static long get8Long(String dbName, String key, long defValue) {
        return SharedPreferencesUtils.get8Long(MyApplication.mCurrentApplication, dbName, key, defValue);
    }

    public static boolean save2String(String dbName, String key, String value) {
        return SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, dbName, key, value);
    }

    public static String get8String(String dbName, String key, String defValue) {
        return SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, dbName, key, defValue);
    }

    public static boolean save2Boolean(String dbName, String key, boolean value) {
        return SharedPreferencesUtils.save2Boolean(MyApplication.mCurrentApplication, dbName, key, value);
    }

    public static boolean get8Boolean(String dbName, String key, boolean defValue) {
        return SharedPreferencesUtils.get8Boolean(MyApplication.mCurrentApplication, dbName, key, defValue);
    }

    /**
     * Takes only the store name, so it works on the named store as a whole rather than on one key.
     */
    public static boolean clear4DB(String dbName){
        return SharedPreferencesUtils.clear4DB(MyApplication.mCurrentApplication, dbName);
    }
}
