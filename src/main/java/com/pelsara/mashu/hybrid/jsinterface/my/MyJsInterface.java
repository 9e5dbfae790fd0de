/*
 * Navigation bridge for the "my" home page. Each of its five methods starts one activity with no
 * extras: MyInfoActivity, MyCollectActivity, MyDownloadActivity, MyOrderActivity or
 * SettingActivity. All launches go through ActivityUtils from MyApplication.mCurrentActivity, so
 * they depend on that field pointing at a live activity when the page calls in.
 */
package com.pelsara.mashu.hybrid.jsinterface.my;

import android.content.Context;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyCollectActivity;
import com.pelsara.mashu.activity.my.MyDownloadActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.setting.SettingActivity;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;

import org.xwalk.core.JavascriptInterface;

/**
 * 我的主页面js接口
 */
public class MyJsInterface extends BaseJsInterface {

    /**
     * The context is passed only to BaseJsInterface; none of the navigation methods here read it.
     */
    public MyJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void gotoMyInfo() {
        // Null extras: the target screen gets no data from the page.
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyInfoActivity.class, null);
    }

    @JavascriptInterface
    public void gotoMyCollect() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyCollectActivity.class, null);
    }

    @JavascriptInterface
    public void gotoMyDownload() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyDownloadActivity.class, null);
    }

    @JavascriptInterface
    public void gotoMyOrder() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyOrderActivity.class, null);
    }

    @JavascriptInterface
    public void gotoSetting() {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, SettingActivity.class, null);
    }
}
