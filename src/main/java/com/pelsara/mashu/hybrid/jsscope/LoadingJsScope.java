/*
 * Static handlers that page JavaScript in an XWalkView calls either to push login and store data
 * into the app or to read data back through a JsCallback. The login handlers copy fields from the
 * page's JSON into static fields on MyApplication and save them to shared preferences under
 * "user_info" or "user_ems". getAutoLoginParams later reads the "user_ems" and "local_config"
 * values back so the page can sign in again. getParams gives the page device and version details.
 * gotoHome also decides whether to save a store binding at once, show a toast instead, or wait for
 * the user to confirm a dialog. Each handler catches its checked exception and only prints the
 * stack trace.
 */
package com.pelsara.mashu.hybrid.jsscope;

import android.app.Activity;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.SingleDialogOK;
import cn.alvotro.android.framework.utils.DeviceUtils;
import cn.alvotro.android.framework.utils.PackageManagerUtil;
import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.kit.AppSPKit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 加载页面 Js --> Android
 */

public class LoadingJsScope extends BaseJsScope {

    /**
     * Fields are read with getString, which throws if a key is absent. A missing "pw" therefore
     * leaves userId, loginName and userName already set on memberInfo, but nothing is saved and
     * the activity stays open.
     */
    public static void login(XWalkView webView, JSONObject jo) {
        try {
            // 保存用户登录信息
            MyApplication.memberInfo.userId = jo.getString("userId");
            MyApplication.memberInfo.loginName = jo.getString("loginName");
            MyApplication.memberInfo.userName = jo.getString("userName");
            MyApplication.memberInfo.password = jo.getString("pw");

            // "S" is required, while "autologin" uses optString, so an absent key becomes "" and
            // is still saved below.
            MyApplication.session = jo.getString("S");
            MyApplication.autologin  = jo.optString("autologin","");

            // Saved only after every required key has been read, so the "user_info" group is
            // written either in full or not at all.
            AppSPKit.save2String("user_info","S",MyApplication.session);
            AppSPKit.save2String("user_info","loginName",MyApplication.memberInfo.loginName);
            AppSPKit.save2String("user_info","userId",MyApplication.memberInfo.userId);
            AppSPKit.save2String("user_info","userName",MyApplication.memberInfo.userName);
            AppSPKit.save2String("user_info","password",MyApplication.memberInfo.password);
            AppSPKit.save2String("user_info","autologin",MyApplication.autologin);

            // Closes whatever activity MyApplication.mCurrentActivity holds, and only after all
            // six saves have run.
            MyApplication.mCurrentActivity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getParams(XWalkView webView, final JsCallback jsCallback) {
        try {
            // The page receives three arguments in this order. The first is the MAC address with
            // colons turned into hyphens, so "aa:bb:cc" becomes "aa-bb-cc". The second is the
            // local IP and the third is the app version.
            jsCallback.apply(
                    DeviceUtils.getMacAddress(MyApplication.mCurrentApplication).replace(":", "-"),
                    DeviceUtils.getLocalIP(),
                    PackageManagerUtil.getAppVersion(MyApplication.mCurrentApplication));
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void getAutoLoginParams(XWalkView webView, JsCallback jsCallback) {
        try {
            // Called before the reads below, so any preference it writes is visible to them.
            MyApplication.saveGuestInfo();
            // The six arguments are positional and each defaults to "" when unset. autologin,
            // mobile and pw come from "user_ems", the visitor uuid and password from
            // "local_config", and storeId from "user_ems".
            jsCallback.apply(
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "autologin", ""),
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "mobile", ""),
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "pw", ""),
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "local_config", "visitor_uuid", ""),
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "local_config", "visitor_password", ""),
                    SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "storeId", "")
            );
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }


    public static void setLoginId(XWalkView webView, final JSONObject jo) {
        try {
            // Each value is saved as soon as it is read, so a missing later key leaves the earlier
            // preferences written. userId goes only into the in-memory userInfo and is never
            // saved.
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "loginId", jo.getString("loginId"));
            MyApplication.userInfo.userId = jo.getString("userId");
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "loginName", jo.getString("loginName"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "userName", jo.getString("userName"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "mobile", jo.getString("mobile"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "pw", jo.getString("pw"));

            // Set last, so any failed getString above keeps the old session.
            MyApplication.session = jo.getString("S");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void gotoHome(XWalkView webView, final JSONObject jo) {
        try {
            // Unlike login, "autologin" is read with getString here, so a page that omits it
            // aborts the rest of this method.
            MyApplication.session = jo.getString("S");
            MyApplication.userInfo.userId = jo.getString("userId");
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "loginName", jo.getString("loginName"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "userName", jo.getString("userName"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "mobile", jo.getString("mobile"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "pw", jo.getString("pw"));
            SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "autologin", jo.getString("autologin"));

            // Read before any store key is written, so it holds the binding from before this call.
            String storeIdAgo = SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "storeId", "");
            // When authenticated there are three cases. With no earlier store the fields are saved
            // silently. With the same store, for example "12" stored and "12" sent, only a toast
            // is shown and nothing is written. With a different store, for example "15", the
            // fields wait for the dialog.
            if (MyApplication.authentication()) {
                if ("".equals(storeIdAgo)) {
                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeId", jo.getString("storeId"));
                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeName", jo.getString("storeName"));
                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "shopId", jo.getString("shopId"));
                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCode", jo.getString("areaCode"));
                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCodeCounty", jo.getString("areaCodeCounty"));
                } else {
                    if (storeIdAgo.equals(jo.getString("storeId"))) {
                        ToastTools.toast8ShortTime(MyApplication.mCurrentApplication, webView.getContext().getString(R.string.book_shipping_binded));
                    } else {
                        // The view's context is cast to Activity for the dialog. The store fields
                        // are written only when ensure() runs; jo is final so the callback can
                        // read it.
                        DialogTools.singleDialog((Activity) webView.getContext(), ((Activity) webView.getContext()).getString(R.string.warm_prompt), ((Activity) webView.getContext()).getString(R.string.change_store1), "确定", new SingleDialogOK() {
                            @Override
                            public void ensure() {
                                // ensure() runs after gotoHome has returned, so it needs its own
                                // try; the outer catch cannot see its exceptions.
                                try {
                                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeId", jo.getString("storeId"));
                                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeName", jo.getString("storeName"));
                                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "shopId", jo.getString("shopId"));
                                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCode", jo.getString("areaCode"));
                                    SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCodeCounty", jo.getString("areaCodeCounty"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } else {
                // When not authenticated the store fields are always overwritten. areaCode and
                // areaCodeCounty are also copied to the "Ago" keys, which the authenticated
                // branches never write.
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeId", jo.getString("storeId"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "storeName", jo.getString("storeName"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "shopId", jo.getString("shopId"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCode", jo.getString("areaCode"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCodeAgo", jo.getString("areaCode"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCodeCounty", jo.getString("areaCodeCounty"));
                SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "areaCodeCountyAgo", jo.getString("areaCodeCounty"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
