/*
 * A single handler opens the advice detail screen from MyApplication.mCurrentActivity with no
 * extras. It takes only the web view, with no JSON argument or callback.
 */
package com.pelsara.mashu.hybrid.jsscope.setting;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.setting.AdviceDetailActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.xwalk.core.XWalkView;

/**
 * 意见反馈 JS 作用域
 *
 */
public class AdviceJsScope extends BaseJsScope {

    public static void gotoAdviceInfo(XWalkView webView) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, AdviceDetailActivity.class, null);
    }


}
