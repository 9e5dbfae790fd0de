/*
 * Hands an APK file to the system installer through an ACTION_VIEW Intent with the package-archive
 * MIME type.
 */
package cn.alvotro.android.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * APK 工具类
 */
public class ApkUtils {

    /**
     * 把下载好的 APK 交给系统安装程序
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
