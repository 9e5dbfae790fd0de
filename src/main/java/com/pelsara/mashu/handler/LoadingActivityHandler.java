/*
 * Runs the startup screen's steps as handler messages. With a network, what 2 starts a version
 * check and what 17 starts a splash-ad request. Without one, both lead to what 10, which opens the
 * main page. An update request (3) starts a download thread that reports progress (4), completion
 * (5) or failure (6) back to this handler. Cases 6, 8 and 11 share the downloadThread field to
 * cancel it. A finished APK is installed only if matchesInstalledPackage says its package name and
 * signing certificates equal the running app's.
 */
package com.pelsara.mashu.handler;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.SingleDialogOK;
import cn.alvotro.android.framework.utils.ApkUtils;
import cn.alvotro.android.framework.utils.DeviceUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.LoadingActivity;
import com.pelsara.mashu.commonutils.ActivityLauncherUtils;
import com.pelsara.mashu.connect.HttpRequest;
import com.pelsara.mashu.connect.request.RequestParams;
import com.pelsara.mashu.connect.response.GetLoadingAdvertResponseHandler;
import com.pelsara.mashu.connect.response.VersionResponseHandler;
import com.pelsara.mashu.constant.GlobalConstants;
import com.pelsara.mashu.thread.APKDownloadThread;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class LoadingActivityHandler extends Handler {

    /**
     * Used to reach the download dialog, the external cache directory and the package manager.
     */
    private LoadingActivity activity;
    /**
     * Stays null until a what 3 message arrives, so the cancelling cases check for null and
     * isAlive first.
     */
    private APKDownloadThread downloadThread;

    public LoadingActivityHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 2:// 检查网络后获取版本信息
                // When offline, the dialog's OK sends what 10 through the current activity's
                // handler, so the user reaches the main page only after acknowledging.
                if (!DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
                    //不会使用网络
                    DialogTools.singleDialog(MyApplication.mCurrentActivity,
                            MyApplication.mCurrentActivity.getString(R.string.system_msg),
                            MyApplication.mCurrentActivity.getString(R.string.cannot_use_internet),
                            MyApplication.mCurrentActivity.getString(R.string.sure),
                            new SingleDialogOK() {
                                @Override
                                public void ensure() {
                                    MyApplication.mCurrentActivity.getHandler().sendEmptyMessage(10);
                                }
                            });
                } else {
                    HttpRequest.get(RequestParams.getVersionInfoParams(), new VersionResponseHandler());
                }
                break;
            case 3:// 需要进行更新
                activity.downloadingDialogLayout.show();
                activity.downloadingDialogLayout.progressText.setText("准备下载");
                // msg.obj must be a String, or the cast throws ClassCastException; the thread also
                // gets this handler so it can post messages 4, 5 and 6 back.
                downloadThread = new APKDownloadThread(activity, (String) msg.obj, this);
                downloadThread.start();
                break;
            case 4:// 下载APK进度
                // msg.obj must be a non-null Integer. 100 shows the finished text, 42 shows
                // "下载进度：42%", and 0 or less leaves the "准备下载" text set in case 3.
                int progress = (Integer) msg.obj;
                activity.downloadingDialogLayout.progressBar.setProgress(progress);
                if (progress == 100) {
                    activity.downloadingDialogLayout.progressText.setText("下载完成");
                } else if (progress > 0) {
                    activity.downloadingDialogLayout.progressText.setText("下载进度：" + progress + "%");
                }
                break;
            case 5:// 下载APK完成
                if (activity.downloadingDialogLayout.dialog != null) {
                    activity.downloadingDialogLayout.dialog.dismiss();
                }
                // No separator is added between the cache directory and the constant, so the
                // combined path must match where the download thread wrote the file.
                File file = new File(activity.getExternalCacheDir() + GlobalConstants.DOWNLOAD_APK_NAME);
                if (file.exists()) {
                    // A mismatched APK is deleted rather than left in the cache, and the user is
                    // told to update by hand.
                    if (matchesInstalledPackage(file)) {
                        ApkUtils.installApk(activity, file);
                        activity.finish();
                    } else {
                        file.delete();
                        ToastTools.toast8LongTime(activity, "自动更新失败,请手动下载更新");
                    }
                }
                // Sent whether the APK was installed, rejected or missing, so the startup flow
                // always moves on.
                sendEmptyMessage(10);
                break;
            case 6:
                // 这里是更新失败执行的代码
                if (activity.downloadingDialogLayout.dialog != null) {
                    activity.downloadingDialogLayout.dialog.dismiss();
                }
                if (downloadThread != null && downloadThread.isAlive()) {
                    downloadThread.cancel();
                }
                ToastTools.toast8LongTime(activity, "自动更新失败,请手动下载更新");
                sendEmptyMessage(10);
                break;
            case 7:
                // 这里是无法连接服务器执行的代码
                ToastTools.toast8LongTime(activity, activity.getString(R.string.cannot_connect_service));
                // Opens the main page directly instead of sending what 10.
                ActivityLauncherUtils.toMainActivity();
                break;
            case 8:
                // 关闭下载对话框，停止下载线程，然后跳转到主页面
                if (activity.downloadingDialogLayout.dialog != null) {
                    activity.downloadingDialogLayout.dialog.dismiss();
                }
                if (downloadThread != null && downloadThread.isAlive()) {
                    downloadThread.cancel();
                }
                sendEmptyMessage(10);
                break;
            case 10://跳转到主页面
                ActivityLauncherUtils.toMainActivity();
                break;

            // 1、获取开屏广告
            case 17:// 跳转到获取开屏广告
                if (!DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
                    //不会使用网络
                    MyApplication.mCurrentActivity.getHandler().sendEmptyMessage(10);
                } else {
                    HttpRequest.get(RequestParams.getLoadingAdvert(), new GetLoadingAdvertResponseHandler());
                }
                break;

            // msg.obj must be non-null, because its toString is shown as the toast text.
            case 11://程序不能正常使用
                if (activity.downloadingDialogLayout.dialog != null) {
                    activity.downloadingDialogLayout.dialog.dismiss();
                }
                if (downloadThread != null && downloadThread.isAlive()) {
                    downloadThread.cancel();
                }
                ToastTools.toast8LongTime(activity, msg.obj.toString());
                // The four-second delay keeps the toast visible before the process is killed.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 4 * 1000);
                break;
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has the same set of signatures as the installed app. Comparing HashSets
     * ignores order and duplicates. A missing package raises NameNotFoundException and gives
     * false.
     */
    private boolean matchesInstalledPackage(File apk) {
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
