/*
 * Static handlers behind the account page, each starting one screen from
 * MyApplication.mCurrentActivity with null extras. gotoScan needs more setup: it first gives
 * CaptureActivity the current activity's handler and turns on picture choice through static
 * setters, then starts the scanner, so the scan result comes back through that handler.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.library.zxing.activity.CaptureActivity;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyCollectActivity;
import com.pelsara.mashu.activity.my.MyDownloadActivity;
import com.pelsara.mashu.activity.my.MyHistoryActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.partner.BindActivity;
import com.pelsara.mashu.activity.setting.SettingActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.xwalk.core.XWalkView;

public class MyJsScope extends BaseJsScope {

    public static void gotoMyInfo(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyInfoActivity.class, null);
    }

    public static void gotoMyCollect(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyCollectActivity.class, null);
    }

    public static void gotoMyDownload(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyDownloadActivity.class, null);
    }

    public static void gotoMyPartner(XWalkView xWalkView) {
        // The partner entry opens BindActivity.
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, BindActivity.class, null);
    }

    public static void gotoMyOrder(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyOrderActivity.class, null);
    }

    public static void gotoMyHistory(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyHistoryActivity.class, null);
    }

    public static void gotoSetting(XWalkView xWalkView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, SettingActivity.class, null);
    }

    public static void gotoScan(XWalkView xWalkView) {
        /**
         * 设置扫码结果接收的handler
         */
        CaptureActivity.setCallbackHandler(MyApplication.mCurrentActivity.getHandler(), 0);
        /**
         * 设置扫码界面可以选择图片
         */
        CaptureActivity.setCanChoosePic(true);
        // The scanner starts only after both static settings are in place, with null extras like
        // the other handlers.
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, CaptureActivity.class, null);
    }
}
