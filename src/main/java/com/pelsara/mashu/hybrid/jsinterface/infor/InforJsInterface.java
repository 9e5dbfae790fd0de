/*
 * Lets a web page open the native news detail screen. gotoInforDetail reads inforId from its JSON
 * argument and starts InforDetailActivity from MyApplication.mCurrentActivity, passing the id as
 * an extra.
 */
package com.pelsara.mashu.hybrid.jsinterface.infor;

import android.content.Context;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.infor.InforDetailActivity;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * 资讯js接口
 */
public class InforJsInterface extends BaseJsInterface {

    public InforJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void gotoInforDetail(JSONObject jo) {
        // A missing inforId becomes the empty string rather than an error, so the detail screen
        // still opens and receives "" under the inforId key.
        String inforId = jo.optString("inforId", "");
        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        exts.put("inforId", inforId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, InforDetailActivity.class, exts);
    }


}
