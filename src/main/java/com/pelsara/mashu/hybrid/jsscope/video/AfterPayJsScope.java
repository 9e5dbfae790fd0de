/*
 * Handlers for the page shown after a payment. getInitData reads the payment outcome from the
 * current AfterPayActivity and replies to the page through the callback. The other two handlers
 * navigate to the order list or home.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import android.util.Log;

import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.video.AfterPayActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class AfterPayJsScope extends BaseJsScope {

    public static void getInitData(XWalkView xView, JsCallback jsCallback) {
        // The cast runs outside the try block, so a current activity of any other type throws
        // ClassCastException to the caller.
        AfterPayActivity activity = (AfterPayActivity) MyApplication.mCurrentActivity;
        Log.e("MASHU", "getInitData: " + activity.getResultStatus());
        // A failure while building the JSON or invoking the callback is swallowed, so the page
        // then gets no reply.
        try {
            JSONObject result = new JSONObject();
            result.put("resultStatus", activity.getResultStatus());
            result.put("memo", activity.getMemo());
            result.put("result", activity.getResult());
            jsCallback.apply(result);
        } catch (JsCallbackException | JSONException e) {
        }
    }

    public static void gotoOrder(XWalkView xView, JSONObject jo) {
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyOrderActivity.class, null);
        // Finishing the current activity after starting the order list closes the after-pay
        // screen, so back does not return to it.
        MyApplication.mCurrentActivity.finish();
    }

    public static void gotoHome(XWalkView xView, JSONObject jo) {
        BaseJsScope.gotoHome(xView, jo);
    }

}
