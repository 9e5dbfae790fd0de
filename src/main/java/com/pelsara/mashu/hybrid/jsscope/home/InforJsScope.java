/*
 * Gives the web page one static handler, gotoInforCategoryList, which starts
 * InforCategoryListActivity from the activity held in MyApplication.mCurrentActivity.
 */
package com.pelsara.mashu.hybrid.jsscope.home;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.infor.InforCategoryListActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class InforJsScope extends CommonJsScope {

    public static void gotoInforCategoryList(XWalkView xWalkView, JSONObject params) {
        // The map is passed empty, so the category list starts with no extras.
        Map<String, Serializable> extras = new HashMap();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, InforCategoryListActivity.class, extras);
    }

}
