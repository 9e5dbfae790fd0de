/*
 * Extends the base bridge with login-page calls: page script hands over login results as JSON, and
 * these methods copy the fields into the "user_ems" preferences and into MyApplication's session
 * and userInfo, or read stored values back through a JsCallback. login saves the account and then
 * opens the main activity, while setLoginId and gotoHome save similar fields without navigating.
 * gotoHome also decides whether the stored store fields may be replaced. Values are written one at
 * a time, so a missing key stops the sequence after the writes already made.
 */
package com.pelsara.mashu.hybrid.jsinterface;

import android.app.Activity;
import android.content.Context;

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
import com.pelsara.mashu.commonutils.ActivityLauncherUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * 
 * loading页JsInterface
 */
public class LoadingJsInterface extends BaseJsInterface {
	public LoadingJsInterface(Context context) {
		super(context);
	}

	/**
	 * 登录成功保存用户信息 save the userInfo that from the html by use the loading page
	 * 
	 * @param jsonObject
	 */
	@JavascriptInterface
	public void login(JSONObject jsonObject) {
		// Each getString throws JSONException on a missing key, which ends the method with the
		// earlier saves kept and toMainActivity skipped; only autologin is optional and defaults
		// to empty.
		try {
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "S", jsonObject.getString("S"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "loginName", jsonObject.getString("loginName"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "userId", jsonObject.getString("userId"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "userName", jsonObject.getString("userName"));
			// The page field "pw" is stored under the key "password" here, whereas setLoginId and
			// gotoHome store it under "pw", which getAutoLoginParams reads.
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "password", jsonObject.getString("pw"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "autologin", jsonObject.optString("autologin", ""));
			// Updates the in-memory userInfo and session as well as the stored copies before
			// navigating.
			MyApplication.userInfo.userId = jsonObject
					.getString("userId");
			MyApplication.userInfo.loginName = jsonObject
					.getString("loginName");
			MyApplication.session = jsonObject.getString("S");
			ActivityLauncherUtils.toMainActivity();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get params
	 * @param jsCallback
	 */
	@JavascriptInterface
	public void getParams(JsCallback jsCallback) {
		try {
			// Sends the MAC with colons replaced by dashes (aa:bb:cc becomes aa-bb-cc), the local
			// IP and the app version as three callback arguments.
			String MacValue = DeviceUtils.getMacAddress(MyApplication.mCurrentApplication)
					.replace(":", "-");
			String ipAddresValue = DeviceUtils.getLocalIP();
			String VersionName = PackageManagerUtil
					.getAppVersion(MyApplication.mCurrentApplication);
			jsCallback.apply(MacValue, ipAddresValue, VersionName);
		} catch (JsCallbackException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get autologin params
	 * @param jsCallback
	 */
	@JavascriptInterface
	public void getAutoLoginParams(JsCallback jsCallback) {
		try {
			// saveGuestInfo is called before the reads below, so anything it stores is included in
			// the callback.
			MyApplication.saveGuestInfo();
			// Callback arguments, in order: autologin, mobile and pw from "user_ems", visitor_uuid
			// and visitor_password from "local_config", then storeId from "user_ems"; each
			// defaults to an empty string.
			jsCallback.apply(SharedPreferencesUtils.get8String(
					MyApplication.mCurrentApplication, "user_ems", "autologin", ""),
					SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication,
							"user_ems", "mobile", ""),
					SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication,
							"user_ems", "pw", ""), SharedPreferencesUtils
					.get8String(MyApplication.mCurrentApplication, "local_config",
							"visitor_uuid", ""), SharedPreferencesUtils
					.get8String(MyApplication.mCurrentApplication, "local_config",
							"visitor_password", ""), SharedPreferencesUtils
					.get8String(MyApplication.mCurrentApplication, "user_ems",
							"storeId", ""));
		} catch (JsCallbackException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  set LoginId
	 * @param jo
	 */
	@JavascriptInterface
	public void setLoginId(JSONObject jo) {
		try {
			// userId goes only to memory here and is not persisted, unlike loginId, the name
			// fields, mobile and pw; a missing key stops the remaining steps.
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "loginId", jo.getString("loginId"));
			MyApplication.userInfo.userId = jo
					.getString("userId");
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "loginName", jo.getString("loginName"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "userName", jo.getString("userName"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "mobile", jo.getString("mobile"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "pw", jo.getString("pw"));
			MyApplication.session = jo.getString("S");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void gotoHome(final JSONObject jo) {
		try {
			// Session and userId are set in memory before the identity fields are saved; here
			// autologin is required, unlike in login.
			MyApplication.session = jo.getString("S");
			MyApplication.userInfo.userId = jo
					.getString("userId");
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "loginName", jo.getString("loginName"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "userName", jo.getString("userName"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "mobile", jo.getString("mobile"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "pw", jo.getString("pw"));
			SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
					"user_ems", "autologin", jo.getString("autologin"));
			// The previously saved store id picks the branch below, and an empty value means no
			// store is bound yet.
			String storeIdAgo = SharedPreferencesUtils
					.get8String(MyApplication.mCurrentApplication, "user_ems",
							"storeId", "");
			// For an authenticated user: with no stored store the five store fields are saved
			// directly; the same storeId only shows a toast; a different storeId asks in a dialog
			// and overwrites the fields only when the user confirms.
			if (MyApplication.authentication()) {
				if ("".equals(storeIdAgo)) {
					SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
							"user_ems", "storeId", jo.getString("storeId"));
					SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
							"user_ems", "storeName", jo.getString("storeName"));
					SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
							"user_ems", "shopId", jo.getString("shopId"));
					SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
							"user_ems", "areaCode", jo.getString("areaCode"));
					SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
							"user_ems", "areaCodeCounty",
							jo.getString("areaCodeCounty"));
				} else {
					if (storeIdAgo.equals(jo.getString("storeId"))) {
						ToastTools
								.toast8ShortTime(
										MyApplication.mCurrentApplication,
										context.getString(R.string.book_shipping_binded));
					} else {
						// The dialog needs an Activity context, and the method returns before the
						// user answers; jo is final so the listener can still read it later.
						DialogTools
								.singleDialog(
										(Activity) context,
										((Activity) context)
												.getString(R.string.warm_prompt),
										((Activity) context)
												.getString(R.string.change_store1),
										"确定", new SingleDialogOK() {
											@Override
											public void ensure() {

												// Runs only on confirm; JSON errors are caught
												// inside the listener, because the outer try has
												// already finished by then.
												try {
													SharedPreferencesUtils
															.save2String(
																	MyApplication.mCurrentApplication,
																	"user_ems",
																	"storeId",
																	jo.getString("storeId"));
													SharedPreferencesUtils
															.save2String(
																	MyApplication.mCurrentApplication,
																	"user_ems",
																	"storeName",
																	jo.getString("storeName"));
													SharedPreferencesUtils
															.save2String(
																	MyApplication.mCurrentApplication,
																	"user_ems",
																	"shopId",
																	jo.getString("shopId"));
													SharedPreferencesUtils
															.save2String(
																	MyApplication.mCurrentApplication,
																	"user_ems",
																	"areaCode",
																	jo.getString("areaCode"));
													SharedPreferencesUtils
															.save2String(
																	MyApplication.mCurrentApplication,
																	"user_ems",
																	"areaCodeCounty",
																	jo.getString("areaCodeCounty"));
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});
					}
				}
			} else {
				// Unauthenticated users take the new store without any check, and areaCode and
				// areaCodeCounty are also copied to their "Ago" keys, which the authenticated
				// branches never write.
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "storeId", jo.getString("storeId"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "storeName",
						jo.getString("storeName"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "shopId", jo.getString("shopId"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "areaCode", jo.getString("areaCode"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "areaCodeAgo",
						jo.getString("areaCode"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "areaCodeCounty",
						jo.getString("areaCodeCounty"));
				SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication,
						"user_ems", "areaCodeCountyAgo",
						jo.getString("areaCodeCounty"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
