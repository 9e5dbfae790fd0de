/*
 * Compares the server's versionCode with the installed package's versionCode and sends the current
 * activity's handler either message 3 with the APK address or message 10.
 */
package com.pelsara.mashu.connect.response;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import cn.alvotro.android.framework.http.response.AbstractResponseHandler;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;

import com.pelsara.mashu.MyApplication;

/**
 * 版本检查：服务器上的版本（versionCode）比已安装的新时发消息3（obj 为 APK 地址）去下载更新，
 * 否则发消息10进入主页面；连不上服务器时发消息7。
 */
public class VersionResponseHandler extends AbstractResponseHandler {

    @Override
    public void handleResponseSuccess(JsonHashMapUtils map) {
        Handler handler = MyApplication.mCurrentActivity.getHandler();
        try {
            PackageInfo info = MyApplication.mCurrentApplication.getPackageManager()
                    .getPackageInfo(MyApplication.mCurrentApplication.getPackageName(), 0);
            // Example: a server value of "12" against an installed 11 sends message 3. Equal
            // codes, a lower server code or success false all fall through to message 10.
            if (map.getBoolean("success") && Integer.parseInt(map.getString("versionCode")) > info.versionCode) {
                Message message = new Message();
                message.what = 3;
                message.obj = map.getString("apkUrl");
                handler.sendMessage(message);
                // Returning here keeps the fallthrough message 10 from also being sent.
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the update check is skipped and control goes on to
            // message 10.
            e.printStackTrace();
        }
        handler.sendEmptyMessage(10);
    }

    @Override
    public void handleResponseFailure(Throwable throwable, JsonHashMapUtils map) {
        MyApplication.mCurrentActivity.getHandler().sendEmptyMessage(7);
    }
}
