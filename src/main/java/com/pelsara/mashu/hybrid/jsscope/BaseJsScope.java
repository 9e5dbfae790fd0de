/*
 * Static helpers that a hybrid page reaches through the XWalkView hosting it. They show toasts,
 * dialogs and popups, open native screens, report network, location, session and intent data, and
 * relay POST requests. Values go back to the page only by applying the supplied JsCallback; a
 * JsCallbackException from apply is printed, never rethrown. Several helpers cast the view's
 * context to Activity or BaseActivity, so they need the page to be hosted by one. doPost pairs
 * showProgress with dismissProgress around the request and merges the page's fields into
 * RequestParams.getCommonParams before sending.
 */
package com.pelsara.mashu.hybrid.jsscope;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.dialog.interfaces.SingleSelectOK;
import cn.alvotro.android.framework.popup.PopupTools;
import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.framework.utils.DeviceUtils;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;
import cn.alvotro.android.framework.utils.JsonUtils;
import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.library.ShowImageActivity;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.BaseActivity;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.connect.HttpRequest;
import com.pelsara.mashu.connect.request.RequestParams;
import com.pelsara.mashu.kit.AppSPKit;
import com.pelsara.mashu.view.BaseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class BaseJsScope {

    public static void toast(XWalkView webView, String message) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs at info level under the tag the page supplies.
     */
    public static void log(XWalkView webView, String Tag, String message) {
        Log.i(Tag, message);
    }

    public static void showProgress(XWalkView webView) {
        // The loading text comes from R.string.loading through the view's context; doPost closes
        // this dialog through dismissProgress on both success and failure.
        DialogTools.showProcessDialog(webView.getContext(), webView.getContext().getString(R.string.loading));
    }

    public static void dismissProgress(XWalkView webView) {
        DialogTools.dismissProcessDialog();
    }

    /**
     * Every cast requires the view's context to be an Activity. The yes and no labels come from
     * R.string.yes and R.string.no; confirming applies okCallback and cancelling applies
     * cancelCallback, both with no arguments.
     */
    public static void showHintDialog(XWalkView webView, String message, final JsCallback okCallback, final JsCallback cancelCallback) {
        DialogTools.bothDialog((Activity) webView.getContext(), ((Activity) webView.getContext()).getString(R.string.notice), message, ((Activity) webView.getContext()).getString(R.string.yes), ((Activity) webView.getContext()).getString(R.string.no), new BothDialogOK() {
            @Override
            public void ensure() {
                try {
                    okCallback.apply();
                } catch (JsCallbackException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                try {
                    cancelCallback.apply();
                } catch (JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * btnTxt defaults to 确定 and hint to an empty string when the page leaves them out.
     */
    public static void showLineInputPopup(XWalkView webView, JSONObject jo, final JsCallback callback) {
        String btnTxt = jo.optString("btnTxt", "确定");
        String hint = jo.optString("hint", "");
        PopupTools.showInputPopupWindow(MyApplication.mCurrentActivity, webView, btnTxt, hint, new SingleSelectOK() {
            @Override
            public void ensure(Object selectIndex) {
                // The entered text is first shown as a long toast and then passed as a string to
                // the callback; the cast assumes the popup reports a String.
                ToastTools.toast8LongTime(MyApplication.mCurrentActivity, (String) selectIndex);
                try {
                    callback.apply((String) selectIndex);
                } catch (JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showMessageDialog(XWalkView webView, String message) {
        // One-button notice: only 确定 closes it, because setCancelable(false) stops the back key
        // and outside touches from dismissing it.
        final BaseDialog baseDialog = new BaseDialog(webView.getContext());
        baseDialog.getIvDialog(R.drawable.tanhao, message, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        baseDialog.dismiss();
                    }
                }, null, null, null, null);
        baseDialog.setButton1Parama();
        baseDialog.setCancelable(false);
        baseDialog.show();
    }

    /**
     * 跳转到首页
     *
     * @param webView
     * @param jo
     */
    public static void gotoHome(XWalkView webView, JSONObject jo) {
        // mainActivity may not exist yet. When it does, its pager is moved to page 0 before
        // MainActivity is started again with empty extras.
        if (MyApplication.mainActivity != null) {
            MyApplication.mainActivity.viewpagerSwitch(0);
        }
        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MainActivity.class, exts);
    }

    /**
     * 跳转到登录页面
     *
     * @param webView
     * @param jo
     */
    public static void gotoLogin(XWalkView webView, JSONObject jo) {
        // isPopup defaults to false and is forwarded as an extra; request code 1 lets the calling
        // activity match the login result in onActivityResult.
        boolean isPopup = jo.optBoolean("isPopup", false);
        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        exts.put("isPopup", isPopup);
        ActivityUtils.startActivityForResult(MyApplication.mCurrentActivity, 1, LoginActivity.class, exts);
    }

    /**
     * 返回
     *
     * @param view
     */
    public static void goBack(XWalkView view) {
        // Only an Activity context is finished; any other context leaves the page open.
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }

    /**
     * 获取网络状态
     *
     * @param webView
     * @param jsCallback
     */
    public static void getNetState(XWalkView webView, JsCallback jsCallback) {
        // The callback receives 0 when a network is available and 1 when none is.
        int status = 0;
        if (DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
            //有网络
            status = 0;
        } else {
            //没有网络
            status = 1;
        }
        try {
            jsCallback.apply(status);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取经纬度
     *
     * @param webView
     * @param jsCallback
     */
    public static void getLocation(XWalkView webView, JsCallback jsCallback) {
        try {
            JSONObject obj = new JSONObject();
            // The page receives isLocated, latitude and lontitude as held on MyApplication; the
            // key is spelled lontitude, so the page must read that spelling.
            obj.put("isLocated", MyApplication.isLocated);
            obj.put("latitude", MyApplication.latitude);
            obj.put("lontitude", MyApplication.lontitude);
            jsCallback.apply(obj);
        } catch (JsCallbackException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册返回监听
     *
     * @param webView
     * @param jsCallback
     */
    public static void registerCallback(XWalkView webView, JsCallback jsCallback) {
        // The callback is marked permanent before being handed to the BaseActivity hosting the
        // view; the cast requires that host type.
        jsCallback.setPermanent(true);
        ((BaseActivity) webView.getContext()).setJsCallback(jsCallback);
    }

    /**
     * 获取当前登录用户信息
     *
     * @param webView
     * @param jsCallback
     */
    public static void getLoginUserInfo(XWalkView webView, JsCallback jsCallback) {
        try {
            // Session and user id are read from the "user_info" store. isLogin depends only on the
            // session, e.g. S = "" gives "false" even when userId is set, and the flag is sent as
            // a string.
            String session = AppSPKit.get8String("user_info", "S", "");
            String userId = AppSPKit.get8String("user_info", "userId", "");
            String isLogin = StringUtils.isEmpty(session) ? "false" : "true";
            JSONObject obj = new JSONObject();
            obj.put("S", session);
            obj.put("userId", userId);
            obj.put("isLogin", isLogin);
            jsCallback.apply(obj);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 公共参数
     *
     * @param webView
     * @param jsCallback
     */
    public static void getRequestCommonParams(XWalkView webView, JsCallback jsCallback) {
        // Passes the shared request parameters to the page as a flat JSON object, the same set
        // doPost starts from.
        Map<String, String> params = RequestParams.getCommonParams();
        try {
            JSONObject obj = new JSONObject(params);
            jsCallback.apply(obj);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用post请求
     *
     * @param webView
     * @param jsCallback
     */
    public static void doPost(final XWalkView webView, final boolean dialogFlg, String url, JSONObject jo, final JsCallback jsCallback) {
        // When offline, a toast is shown and the method returns at once, with no progress dialog
        // and no callback.
        if (!DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
            Toast.makeText(webView.getContext(), "网络已断开，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialogFlg)
            showProgress(webView);
        Map<String, String> param = RequestParams.getCommonParams();
        // Page fields are put after the common ones, so a page key with the same name replaces the
        // common value; e.g. common {v:"1"} plus page {v:2, id:5} sends v="2" and id="5". A value
        // that getString cannot read is skipped.
        Iterator<String> iterator = jo.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                param.put(key, jo.getString(key));
            } catch (JSONException e1) {
            }
        }
        HttpRequest.post(url, param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (dialogFlg)
                    dismissProgress(webView);
                // The body is re-parsed to read its success flag. When it is true, the whole
                // response is passed on as a new JSONObject; when it is false, the server's
                // message is toasted and the callback is not applied.
                JsonUtils jsonUtils = new JsonUtils();
                String result = response.toString();
                JsonHashMapUtils map = jsonUtils.fromJson(result);
                boolean isSuccess = map.getBoolean("success");
                if (isSuccess) {
                    try {
                        jsCallback.apply(new JSONObject(result));
                    } catch (JsCallbackException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(webView.getContext(), map.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (dialogFlg)
                    dismissProgress(webView);
                Toast.makeText(webView.getContext(), "连接服务器超时！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body takes the same path as a text failure, so the progress dialog
                // is closed and the timeout toast is shown.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }

    /**
     * Every extra on the host activity's intent is turned into text with String.valueOf, e.g. an
     * int 5 becomes "5"; an intent without extras yields an empty object.
     */
    public static void getExtras(XWalkView webview, JsCallback jsCallback) {
        Map<String, String> params = new HashMap<String, String>();
        Intent intent = ((Activity) webview.getContext()).getIntent();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                params.put(key, String.valueOf(intent.getExtras().get(key)));
            }
        }
        try {
            JSONObject obj = new JSONObject(params);
            jsCallback.apply(obj);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据url加载图片
     *
     * @param webView
     * @param jo
     */
    public static void showImageFromUrl(XWalkView webView, JSONObject jo) throws JSONException {
        // url holds one or more addresses separated by commas, and index picks the one shown
        // first; e.g. "a.jpg,b.jpg" with index 1 opens on b.jpg. A missing url reads as "", and
        // then only a toast is shown.
        String urls = jo.optString("url");
        int index = jo.optInt("index", 0);

        if (!StringUtils.isEmpty(urls)) {
            ArrayList<String> urlList = new ArrayList<String>();
            String[] urlsArr = urls.split(",");
            for (String url : urlsArr) {
                urlList.add(url);
            }

            Intent intent = new Intent(MyApplication.mCurrentActivity, ShowImageActivity.class);
            intent.putStringArrayListExtra("urls", urlList);
            intent.putExtra("index", index);
            intent.putExtra("scalable", false);
            MyApplication.mCurrentActivity.startActivity(intent);
        } else {
            ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "图片路径不存在");
        }

    }

    /**
     * 判断网络是否是移动网络
     *
     * @param webView
     * @param jsCallback
     */
    public static void isMobileNet(XWalkView webView, JsCallback jsCallback) {
        try {
            // The page receives the string "true" or "false", not a boolean.
            jsCallback.apply(DeviceUtils.isMobileNet(MyApplication.mCurrentActivity) ? "true" : "false");
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据链接打开对应的app
     *
     * @param webView
     * @param url
     */
    public static void openUrl(XWalkView webView, String url) {
        // An empty url is ignored. Otherwise it is opened with a VIEW intent, so the system picks
        // the app that handles its scheme.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            MyApplication.mCurrentActivity.startActivity(intent);
        }
    }


}
