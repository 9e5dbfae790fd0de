/*
 * One handler opens the question info screen from MyApplication.mCurrentActivity. The JSON
 * argument it receives is not read, and no extras are passed.
 */
package com.pelsara.mashu.hybrid.jsscope.setting;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.setting.QuestionInfoActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 问题 JS作用域
 *
 */
public class QuestionJsScope extends BaseJsScope {

    public static void gotoQuestionInfo(XWalkView webView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, QuestionInfoActivity.class, null);
    }


}
