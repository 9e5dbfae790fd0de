/*
 * Reads app identity, device and locale details from Context, PackageManager, TelephonyManager,
 * Build and Locale, and checks permissions and a root marker. Lookups that can fail or return null
 * are mapped to an empty string. The Build and Locale getters return the platform values as they
 * are.
 */
package cn.alvotro.android.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * 应用包信息、系统信息与权限工具类
 */
public class PackageManagerUtil {

    /**
     * 应用名称（清单中 application 的 label）
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // loadLabel falls back to the package name when no label is set.
        return context.getApplicationInfo().loadLabel(pm).toString();
    }

    /**
     * 应用版本名（versionName），取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks only for the basic package info; the checked NameNotFoundException
            // still has to be caught even for the app's own package.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备 IMEI（需要 READ_PHONE_STATE 权限），无权限或取不到时为空串
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without READ_PHONE_STATE, and that exception is
            // caught below.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 设备名称（厂商）
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 6.0
     */
    public static String getSystemVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统 API 级别
     */
    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        // This is the language code of the default locale, for example "zh"; getCountry gives the
        // region, such as "CN", or an empty string when none is set.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 是否为 root 过的系统：常见位置存在 su 文件即视为 root
     */
    public static boolean isRootSystem() {
        // Checks for su in each directory in order and stops at the first hit. No shell is run, so
        // a su anywhere else is not detected.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本应用是否已被授予该权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also passes when the calling process of an incoming IPC
        // holds the permission; outside IPC it checks the app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
