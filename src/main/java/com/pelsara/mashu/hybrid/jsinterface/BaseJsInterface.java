/*
 * Exposes Android-side operations to JavaScript running in a Crosswalk web view. Each
 * @JavascriptInterface method can be called from page script, and results come back either as
 * plain return values or through a JsCallback the page passes in. Navigation methods resolve a
 * class name under com.pelsara.mashu.activity by reflection and start it from the held context,
 * which must be an Activity for anything to launch. Preference methods read and write the
 * "user_ems" file, dialogs and toasts use the held context, and doPost merges page JSON into the
 * common request parameters and reports the server reply to the callback.
 */
package com.pelsara.mashu.hybrid.jsinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.framework.utils.DeviceUtils;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;
import cn.alvotro.android.framework.utils.JsonUtils;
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
import com.pelsara.mashu.view.BaseDialog;
import com.pelsara.mashu.webutils.TaskExecutor;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

public class BaseJsInterface {
	/**
	 * Host for launching activities, dialogs and toasts; several methods cast it to Activity or
	 * BaseActivity, so those calls only work when the bridge is bound to such a screen.
	 */
	protected Context context;

	public BaseJsInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public String getJsInterfaceName() {
		// Uses the runtime class, so a LoadingJsInterface instance reports "LoadingJsInterface"
		// rather than the base name.
		return this.getClass().getSimpleName();
	}

	@JavascriptInterface
	public void sendBroadcast(String broad) {
		// The action string comes straight from the page, and no extras are attached.
		Intent intent = new Intent();
		intent.setAction(broad);
		context.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void intentWith(String url, int flag, int task) {
		try {
			if (url != null) {
				// The page passes a name relative to the activity package, e.g.
				// "login.LoginActivity" resolves to
				// com.pelsara.mashu.activity.login.LoginActivity; an unknown name throws
				// ClassNotFoundException, which is caught below, so nothing launches.
				Class<?> cla = Class.forName("com.pelsara.mashu.activity."
						+ url.trim());
				if (context instanceof Activity) {
					// flag 1 finishes the current screen first, so the launched activity replaces
					// it instead of stacking above it.
					if (flag == 1) {
						goBack();
					}
					Intent intent = new Intent(context, cla);
					// task selects launch flags: 1 clears activities above an existing instance, 2
					// starts the target as the root of a fresh task, and 3 brings an existing
					// instance to the front; any other value adds no flags.
					if (task == 1) {
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else if (task == 2) {
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else if (task == 3) {
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
					((Activity) context).startActivityForResult(intent, 200);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void intentFor(String url, int task, int requestCode,
			JsCallback jsCallback) {
		// The callback is flagged permanent and handed to the hosting BaseActivity before the
		// launch; the cast throws ClassCastException for any other context type.
		jsCallback.setPermanent(true);
		((BaseActivity) context).setJsCallback(jsCallback);
		intentFor(url, task, requestCode);
	}

	@JavascriptInterface
	public void intentFor(String url, int task, int requestCode) {
		try {
			if (url != null) {
				Class<?> cla = Class.forName("com.pelsara.mashu.activity."
						+ url.trim());
				if (context instanceof Activity) {
					Intent intent = new Intent(context, cla);
					if (task == 1) {
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else if (task == 2) {
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else if (task == 3) {
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					}
					((Activity) context)
							.startActivityForResult(intent, requestCode);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param url
	 *            the destination of the page
	 * @param task
	 *            the intent flags to use
	 * @param requestCode
	 *            the request code for startActivityForResult
	 * @param flag
	 *            whether login is required first
	 */
	@JavascriptInterface
	public void intentTo(String url, int task, int requestCode, boolean flag) {
		// When flag is true and authentication fails, the login screen opens on the current
		// activity recorded in MyApplication, and the requested page is not opened at all.
		if (flag && !MyApplication.authentication()) {
			ActivityUtils.startActivity(MyApplication.mCurrentActivity, LoginActivity.class, null);
		} else {
			if (url != null) {
				try {
					Class<?> cla = Class.forName("com.pelsara.mashu.activity."
							+ url.trim());
					if (context instanceof Activity) {
						Intent intent = new Intent(context, cla);
						if (task == 1) {
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						} else if (task == 2) {
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} else if (task == 3) {
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						}
						((Activity) context).startActivityForResult(intent,
								requestCode);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 切换Fragment
	 * @param fragmentId
	 * @param closeFlag
	 */
	@JavascriptInterface
	public void intentFragment(int fragmentId, int closeFlag) {
		// Returns to MainActivity with CLEAR_TOP so an existing instance is reused, passing
		// fragmentId as the "id" extra.
		if (context instanceof Activity) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("id", fragmentId);
			((Activity) context).startActivity(intent);
		}
		// closeFlag 1 finishes this screen after the start request, so it does not stay between
		// the caller and MainActivity.
		if (closeFlag == 1) {
			goBack();
		}
	}

	@JavascriptInterface
	public void save2SSP(String name, String value) {
		// save2SSP, getSharePreferences and save2BSP all use the "user_ems" file that
		// LoadingJsInterface writes login data into, so a page key can overwrite those values.
		SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems",
				name, value);
	}

	@JavascriptInterface
	public String getSharePreferences(String key, String defValue) {
		return SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", key,
				defValue);
	}

	@JavascriptInterface
	public void save2BSP(String name, boolean value) {
		SharedPreferencesUtils.save2Boolean(MyApplication.mCurrentApplication, "user_ems",
				name, value);
	}

	@JavascriptInterface
	public void getLoginUserInfo(JsCallback jsCallback) {
		try {
			// Defaults are false, empty and -1, so a logged-out user yields (false, "", -1) to the
			// callback.
			boolean isLogin = SharedPreferencesUtils.get8Boolean(MyApplication.mCurrentActivity,
					"user_ems", "isLogin", false);
			String session = SharedPreferencesUtils.get8String(MyApplication.mCurrentActivity,
					"user_ems", "S", "");
			Long userId = SharedPreferencesUtils.get8Long(MyApplication.mCurrentActivity,
					"user_ems", "userId", -1L);
			jsCallback.apply(isLogin, session, userId);
		} catch (JsCallbackException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showLog(String Tag, String message) {
		Log.i(Tag, message);
	}

	@JavascriptInterface
	public void toast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void log(String Tag, String message) {
		Log.i(Tag, message);
	}

	/**
	 * Toast
	 * 
	 * @param message
	 * @param isShowLong
	 */
	@JavascriptInterface
	public void toast(String message, int isShowLong) {
		// isShowLong is passed directly as the Toast duration, so the page must send
		// Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
		Toast.makeText(context, message, isShowLong).show();
	}

	/**
	 * test the loss time from the time to call the jsinterface
	 * @param timeStamp 调用时的时间戳
	 */
	@JavascriptInterface
	public void testLossTime(long timeStamp) {
		// Shows the elapsed milliseconds since the page-supplied timestamp; e.g. a call stamped
		// 1000 ms earlier displays "1000".
		alert(String.valueOf(System.currentTimeMillis() - timeStamp));
	}

	/**
	 * Alert
	 * 
	 * @param message
	 */
	@JavascriptInterface
	public void alert(String message) {
		// Modal alert titled with the system_msg string; setCancelable(false) leaves the OK button
		// as the only way to close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.system_msg));
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	@JavascriptInterface
	public void alert(int msg) {
		// The int and boolean overloads turn the value into text and show it through the String
		// version.
		alert(String.valueOf(msg));
	}

	@JavascriptInterface
	public void alert(boolean msg) {
		alert(String.valueOf(msg));
	}

	/**
	 * 获取手机的IMSI（用户识别码）
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getIMSI() {
		// Returns the SIM subscriber id from TelephonyManager; the platform may return null when
		// no SIM is present.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * android .os.build.SDK_INT到获取OS版本
	 * 
	 * @return
	 */
	@JavascriptInterface
	public int getOsSdk() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 页面跳转至登录页
	 */
	@JavascriptInterface
	public void gotoLogin() {
		ActivityUtils.startActivity(MyApplication.mCurrentActivity, LoginActivity.class, null);
	}

	/**
	 * 关闭当前页面activity
	 */
	@JavascriptInterface
	public void goBack() {
		// With a context that is not an Activity this does nothing.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * json解析
	 * 
	 * @param jo
	 * @return
	 */
	@JavascriptInterface
	public String passJson2Java(JSONObject jo) {
		// Only the first key the iterator yields is reported, as "key: value"; e.g. {"a":1} gives
		// "a: 1". An empty object, or a getString failure, returns null.
		Iterator<String> iterator = jo.keys();
		String res = null;
		if (iterator.hasNext()) {
			try {
				String key = iterator.next();
				res = key + ": " + jo.getString(key);
			} catch (JSONException e) {
			}
		}
		return res;
	}

	@JavascriptInterface
	public JSONObject retBackPassJson(JSONObject jo) {
		return jo;
	}

	/**
	 * 测试java方法名重载
	 * 
	 * @param val
	 * @return
	 */
	@JavascriptInterface
	public int overloadMethod(int val) {
		return val;
	}

	/**
	 * 测试java方法名重载
	 * 
	 * @param val
	 * @return
	 */
	@JavascriptInterface
	public String overloadMethod(String val) {
		return val;
	}

	/**
	 * 定时器回调
	 * 
	 * @param ms
	 * @param backMsg
	 * @param jsCallback
	 */
	@JavascriptInterface
	public void delayJsCallBack(final int ms, final String backMsg, final JsCallback jsCallback) {
		// ms is multiplied by 1000, so the delay counts in seconds: passing 3 runs the callback
		// with backMsg on the UI thread about 3000 ms later.
		TaskExecutor.scheduleTaskOnUiThread(ms*1000, new Runnable() {
			@Override
			public void run() {
				try {
					jsCallback.apply(backMsg);
				} catch (JsCallbackException je) {
					je.printStackTrace();
				}
			}
		});
	}

	/**
	 * 测试jsInterface传回值long类型是否正常
	 * 
	 * @param i
	 * @return
	 */
	@JavascriptInterface
	public long passLongType(long i) {
		return i;
	}

	/**
	 * 退出项目
	 */
	@JavascriptInterface
	public void exitPrograms() {
		// Hands result code 1 and extra backfrom=1 to the activity that started this one for a
		// result, then finishes; the cast fails for a context that is not an Activity.
		Intent back = new Intent(Intent.ACTION_MAIN);
		back.putExtra("backfrom", 1);
		((Activity) context).setResult(1, back);
		((Activity) context).finish();
	}

	/**
	 * 显示浮动Dialog
	 */
	@JavascriptInterface
	public void showProgress(){
		// showProgress and dismissProgress form a pair; doPost calls both only when its dialogFlg
		// is true.
		DialogTools.showProcessDialog(context, context.getString(R.string.loading));
	}

	/**
	 * 关闭浮动Dialog
	 */
	@JavascriptInterface
	public void dismissProgress(){
		DialogTools.dismissProcessDialog();
	}

	public static class RetJavaObj {
		public String strField;
		public int intField;
		public boolean boolField;
	}

	/**
	 * 获取网络状态
	 */
	@JavascriptInterface
	public void getNetState(JsCallback jsCallback){
		int status;
		// Status 0 means a network is available, 1 means none.
		if (DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
			status = 0;
		} else {
			status = 1;
		}
		try {
			jsCallback.apply(status);
		} catch (JsCallbackException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示自定义弹窗
	 */
	@JavascriptInterface
	public void showMessageDialog(final String message){
		// Shows the message with one confirm button that only dismisses; because it is not
		// cancelable, that button is the only way to close it.
		final BaseDialog baseDialog = new BaseDialog(context);
		baseDialog.getIvDialog(R.drawable.tanhao,
				message,
				"确定",
				new DialogInterface.OnClickListener() {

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
	 * 显示确认弹窗
	 */
	@JavascriptInterface
	public void showHintDialog(String message, final JsCallback okCallback, final JsCallback cancelCallback){
		// Yes runs okCallback and No runs cancelCallback, so both must be non-null or the matching
		// branch throws NullPointerException.
		DialogTools.bothDialog((Activity) context, ((Activity) context).getString(R.string.notice),
				message, ((Activity) context).getString(R.string.yes), ((Activity) context).getString(R.string.no), new BothDialogOK() {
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
	 * 注册页面跳转回调方法
	 * @param jsCallback
	 */
	@JavascriptInterface
	public void registerCallback(JsCallback jsCallback){
		((BaseActivity) context).setJsCallback(jsCallback);
	}

	/**
	 * do post request
	 * @param dialogFlg
	 * @param url
	 * @param jo
	 * @param jsCallback
     */
	@JavascriptInterface
	public void doPost(final boolean dialogFlg, String url, JSONObject jo, final JsCallback jsCallback){
		// With no network the request is dropped after a toast, and the callback never fires.
		if (!DeviceUtils.isNetworkAvailable(MyApplication.mCurrentApplication)) {
			Toast.makeText(context, "网络已断开，请检查网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(dialogFlg){
			showProgress();
		}
		// Starts from the common parameters and overlays every key from jo as a string, so a page
		// key with the same name replaces the common value; a key whose value getString cannot
		// read is skipped.
		Map<String, String> param = RequestParams.getCommonParams();
		Iterator<String> iterator = jo.keys();
		while (iterator.hasNext()) {
			try {
				String key = iterator.next();
				param.put(key, jo.getString(key));
			} catch (JSONException e) {
			}
		}
		HttpRequest.post(url, param, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(dialogFlg){
					dismissProgress();
				}
				// The reply is parsed again to read its success flag: true passes a fresh
				// JSONObject copy of the whole reply to the callback, otherwise the server's
				// message field is toasted and the callback is not called.
				JsonUtils jsonUtils = new JsonUtils();
				String result = response.toString();
				JsonHashMapUtils map = jsonUtils.fromJson(result);
				if (map.getBoolean("success")) {
					try {
						jsCallback.apply(new JSONObject(result));
					} catch (JsCallbackException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, map.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				if(dialogFlg){
					dismissProgress();
				}
				// Failures dismiss the progress dialog only if it was shown, toast a connection
				// message, and never call the callback.
				Toast.makeText(context, "连接服务器超时！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, JSONObject errorResponse) {
				// Sends failures that carry a JSON body to the String overload; the (String) cast
				// selects that overload instead of recursing.
				onFailure(statusCode, headers, (String) null, throwable);
			}
		});
	}
}
