/*
 * Static handlers that switch pages of MainActivity's view pager instead of starting new
 * activities. Each one checks MyApplication.mCurrentActivity and does nothing when it is not a
 * MainActivity.
 */
package com.pelsara.mashu.hybrid.jsscope.home;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import org.xwalk.core.XWalkView;

public class MainJsScope extends CommonJsScope {

    /**
     * 跳转到视频列表主页。
     */
    public static void gotoVideoList(XWalkView xWalkView) {
        // Page index 1 goes to viewpagerSwitch. The instanceof test is also false for a null
        // current activity, so the call then does nothing.
        if (MyApplication.mCurrentActivity instanceof MainActivity) {
            ((MainActivity) MyApplication.mCurrentActivity).viewpagerSwitch(1);
        }
    }

    /**
     * 跳转到资讯列表主页。
     */
    public static void gotoInforList(XWalkView xWalkView) {
        // Same guard as gotoVideoList, with page index 2.
        if (MyApplication.mCurrentActivity instanceof MainActivity) {
            ((MainActivity) MyApplication.mCurrentActivity).viewpagerSwitch(2);
        }
    }

    /**
     * 跳转到牧场列表主页。
     */
    public static void gotoStudfarmList(XWalkView xWalkView) {
        // Same guard, with page index 3.
        if (MyApplication.mCurrentActivity instanceof MainActivity) {
            ((MainActivity) MyApplication.mCurrentActivity).viewpagerSwitch(3);
        }
    }

}
