/*
 * Launch screen. It shows a five-second countdown with a progress bar, an optional ad image taken
 * from stored config, and a local loading page in an XWalkView bridged with LoadingJsScope. Four
 * seconds after creation it checks permissions. On API 23 and later it requests any listed
 * permission not yet granted and, once the user answers, checks storage and camera again. Below 23
 * it checks those two directly. The result is posted to LoadingActivityHandler: message 11 with a
 * hint text when storage or camera is missing, or message 17 when the checks pass.
 */
package com.pelsara.mashu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvotro.android.framework.layout.DownloadingDialogLayout;
import cn.alvotro.android.framework.utils.PackageManagerUtil;
import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.xwalkbridge.ScriptAndStorage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.handler.LoadingActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.LoadingJsScope;
import com.pelsara.mashu.kit.AppSPKit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xwalk.core.XWalkView;

public class LoadingActivity extends BaseActivity {

    /**
     * Public so that code outside this activity can reach the download dialog.
     */
    public DownloadingDialogLayout downloadingDialogLayout;

    /**
     * 加载页面的CountDownTimer对象
     */
    private CountDownTimer launch_count;

    private TextView launch_text;
    private ProgressBar launch_progress;
    private XWalkView webView;

    /**
     * 加载等待时间
     */
    private final int launch_wait = 5 * 1000;

    private ImageView launch_ad;
    /**
     * On API 23 and later, the ones not yet granted are requested in one dialog;
     * secondCheckPermission then checks only storage and camera.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // init must run first, because initValue uses the views, timer and handler it creates.
        init();
        initValue();

        try {
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//采集数据方式
        } catch (Exception e) {
        }

    }


    private void init() {
        webView = (XWalkView) this.findViewById(R.id.common_webview);
        launch_progress = (ProgressBar) this.findViewById(R.id.launch_progress);
        launch_text = (TextView) this.findViewById(R.id.launch_text);

        // Ticks every 100 ms. The text shows remaining tenths of a second, so 3250 ms left
        // displays "32".
        launch_count = new CountDownTimer(launch_wait, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                launch_text.setText((millisUntilFinished / 100) + "");
                // Progress is set to the remaining milliseconds, so the bar jumps near full (5000)
                // on the first tick and then shrinks.
                launch_progress.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The last tick can land above zero, so the end state is set here.
                launch_text.setText("0");
            }
        };

        // Stored in the inherited field, so getHandler returns this handler.
        handler = new LoadingActivityHandler(this);

        downloadingDialogLayout = new DownloadingDialogLayout(LoadingActivity.this);

        //启动页广告图
        launch_ad = (ImageView) this.findViewById(R.id.launch_ad);
    }


    private void initValue() {
        // Binds the loading page's JS calls to LoadingJsScope before the page is loaded below.
        ScriptAndStorage.injectWebView(webView, LoadingJsScope.class);//为xwalkview添加js支持类

        ScriptAndStorage.initPreferences();//初始化保存数据

        ScriptAndStorage.enableWebContentsDebugging(false);//关闭调试模式

        webView.load("file:///android_asset/html/views/loading.html", null);

        //加载广告图片
        try {
            // Reads the ad address from the "config_info" preferences; an empty value means no
            // image is shown, and any failure leaves the view blank.
            String ad_url = AppSPKit.get8String("config_info", "ad_url", "");
            if (!StringUtils.isEmpty(ad_url)) {
                ImageLoader.getInstance().displayImage(ad_url, launch_ad);
            }
        } catch (Exception e) {
        }

        //倒数5秒
        launch_text.setText(launch_wait / 100 + "");
        launch_progress.setProgress(0);//初始化时，进度条为0
        // The maximum matches launch_wait so that the remaining milliseconds map straight onto the
        // bar.
        launch_progress.setMax(launch_wait);
        launch_count.start();


        //延迟后开始检测权限
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //6.0以上系统版本
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    //6.0以上直接弹出权限申请对话框
                    List<String> needGrant = new ArrayList<>();
                    for (String permission : permissions) {
                        int result = ContextCompat.checkSelfPermission(LoadingActivity.this, permission);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            //说明该权限没有被用户授予，保存起来准备申请
                            needGrant.add(permission);
                        }
                    }
                    // 10000 is the request code that onRequestPermissionsResult matches.
                    if (needGrant.size() > 0) {
                        //触发申请授权
                        ActivityCompat.requestPermissions(LoadingActivity.this, needGrant.toArray(new String[0]), 10000);
                    } else {
                        // With every permission already granted, the second check is skipped and
                        // success is posted directly.
                        handler.sendEmptyMessage(17);
                    }
                } else {
                    //6.0以下
                    secondCheckPermission();
                }
            }
        }, 4000); //延迟4秒

    }

    /**
     * 二次检验权限
     */
    private void secondCheckPermission() {
        // One message is built and filled by the first failing check only. Storage is checked
        // before camera, so with both missing only the storage hint is sent.
        Message message = new Message();
        message.what = 11;

        if (!PackageManagerUtil.hasPermission(LoadingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message.obj = "请到设置->应用程序权限管理中赋予<存储>的权限";
            handler.sendMessage(message);
            return;
        }

        if (!PackageManagerUtil.hasPermission(LoadingActivity.this, Manifest.permission.CAMERA)) {
            message.obj = "请到设置->应用程序权限管理中赋予<摄像头>的权限";
            handler.sendMessage(message);
            return;
        }

        // Reached only when both storage and camera are granted.
        handler.sendEmptyMessage(17);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read. Storage and camera are checked again whatever the user
        // chose, so a denial leads to message 11.
        if (requestCode == 10000) {
            // The location permission may have just been granted; start locating again.
            MyApplication.mCurrentApplication.startLocation();
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                //6.0以上
                secondCheckPermission();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onShow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike CommonWebViewActivity, results go only to the web view.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (webView != null) {
            webView.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its ticks do not update views after the activity is
        // destroyed.
        launch_count.cancel();
        if (webView != null) {
            webView.onDestroy();
        }
    }
}
