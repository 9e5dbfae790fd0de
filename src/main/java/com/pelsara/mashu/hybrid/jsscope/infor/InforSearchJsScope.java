/*
 * Exposes one static handler, gotoSearchList, which starts InforSearchListActivity from the
 * activity held in MyApplication.mCurrentActivity.
 */
package com.pelsara.mashu.hybrid.jsscope.infor;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.infor.InforSearchListActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class InforSearchJsScope extends CommonJsScope {

    public static void gotoSearchList(XWalkView xWalkView, JSONObject params) {
        // The extras map stays empty, so nothing from params reaches the list screen.
        Map<String, Serializable> extras = new HashMap();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, InforSearchListActivity.class, extras);
    }
}
