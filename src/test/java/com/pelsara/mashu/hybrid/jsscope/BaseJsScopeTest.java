/*
 * Calls the common BaseJsScope methods through PageSim, as a page in HelpActivity's web view
 * would, and checks the native effect of each: toasts, logs, dialogs, popups, started screens and
 * the JavaScript sent back. Each FN argument stands for a page function. Callback ids are handed
 * out in order across all calls of one page, starting at 0, so every id in an expected
 * HostApp.callback string depends on how many FN arguments came before it. The last test follows
 * the kept callback from registerCallback through pause and resume until the screen is destroyed.
 */
package com.pelsara.mashu.hybrid.jsscope;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.alvotro.android.xwalkbridge.PageSim;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.activity.setting.HelpActivity;
import com.pelsara.mashu.connect.request.RequestParams;
import com.pelsara.mashu.kit.AppSPKit;
import com.pelsara.mashu.view.BaseDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/** The common BaseJsScope calls, made by a page of a real screen through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BaseJsScopeTest {

    /**
     * Kept so the last test can pause, resume and destroy the screen.
     */
    private ActivityController<HelpActivity> controller;
    private HelpActivity activity;
    private PageSim page;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HelpActivity.class).setup();
        activity = controller.get();
        // A new screen and PageSim for each test, so each test's callback ids start at 0.
        page = new PageSim(activity.getCommonWebview());
    }

    @Test
    public void messagesDialogsAndPopup() throws Exception {
        page.call("toast", "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        page.call("log", "PAGE", "line");
        // The page's tag and text reach the Android log unchanged.
        assertEquals("line", ShadowLog.getLogsForTag("PAGE").get(0).msg);
        page.call("showProgress");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        page.call("dismissProgress");
        assertFalse(progress.isShowing());

        // yes -> the first function (0), no on a second dialog -> its second function (3)
        page.call("showHintDialog", "sure?", FN, FN);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback is posted, so the main looper is idled before lastJs is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HostApp.callback(0,false);", page.lastJs());
        page.call("showHintDialog", "sure?", FN, FN);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HostApp.callback(3,false);", page.lastJs());

        // Ids 0 to 3 went to the two hint dialogs, so this popup's function gets 4.
        page.call("showLineInputPopup", new JSONObject().put("btnTxt", "OK"), FN);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(cn.alvotro.android.framework.R.id.dialog_input)).setText(" hay ");
        popup.getContentView().findViewById(cn.alvotro.android.framework.R.id.dialog_ok_btn).performClick();
        // The typed text comes back with its spaces kept, and the popup closes after OK.
        assertEquals("HostApp.callback(4,false,\" hay \");", page.lastJs());
        assertFalse(popup.isShowing());

        page.call("showMessageDialog", "done");
        // No FN is passed, so this dialog has no page function to call back.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void navigation() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Each getNextStartedActivity call takes the intent off the queue, so every assertion sees
        // only the intent of the call just made.
        page.call("gotoHome", new JSONObject());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        page.call("gotoLogin", new JSONObject().put("isPopup", true));
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // With isPopup the login screen is started for a result with request code 1, and the flag
        // is passed on in the intent.
        assertEquals(1, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("isPopup", false));
        page.call("openUrl", "http://127.0.0.1:18088/app");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18088/app", view.getDataString());
        page.call("goBack");
        // goBack finishes the hosting screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageDataAndNativeMessages() throws Exception {
        page.call("getNetState", FN);
        // With Robolectric's default active network the state is 0 and the network counts as
        // mobile. Once the active network is set to null below, the state becomes 1 and
        // isMobileNet answers "false".
        assertEquals("HostApp.callback(0,false,0);", page.lastJs());
        page.call("isMobileNet", FN);
        assertEquals("HostApp.callback(1,false,\"true\");", page.lastJs());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        page.call("getNetState", FN);
        assertEquals("HostApp.callback(2,false,1);", page.lastJs());
        page.call("isMobileNet", FN);
        assertEquals("HostApp.callback(3,false,\"false\");", page.lastJs());

        page.call("getLocation", FN);
        // Before any location update the answer is "not located", with both coordinates 0.
        assertEquals("HostApp.callback(4,false,{\"isLocated\":false,\"latitude\":0,\"lontitude\":0});", page.lastJs());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        // The simulated fix is delivered through the main looper, which is idled before asking
        // again.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        page.call("getLocation", FN);
        assertEquals("HostApp.callback(5,false,{\"isLocated\":true,\"latitude\":31.5,\"lontitude\":121.25});", page.lastJs());
        page.call("getLoginUserInfo", FN);
        assertTrue(page.lastJs().contains("\"isLogin\":\"false\""));
        // Saving a session under "user_info" is what makes the next answer report isLogin "true".
        AppSPKit.save2String("user_info", "S", "sess1");
        page.call("getLoginUserInfo", FN);
        assertTrue(page.lastJs().contains("\"S\":\"sess1\"") && page.lastJs().contains("\"isLogin\":\"true\""));
        page.call("getRequestCommonParams", FN);
        // The page gets the same common request parameters that RequestParams builds, as one JSON
        // object.
        assertEquals("HostApp.callback(8,false," + new JSONObject(RequestParams.getCommonParams()) + ");", page.lastJs());
        page.call("getExtras", FN);
        // The screen was started without extras, so an empty object comes back.
        assertEquals("HostApp.callback(9,false,{});", page.lastJs());

        // the kept callback gets every return to the screen, until the screen is gone
        page.call("registerCallback", FN);
        controller.pause().resume();
        // Id 10 is kept: returning to the screen calls it with true in place of false.
        assertEquals("HostApp.callback(10,true);", page.lastJs());
        // This changes lastJs, so the equality after the next resume shows the kept function was
        // called again.
        activity.getCommonWebview().evaluateJavascript("x", null);
        controller.pause().resume();
        assertEquals("HostApp.callback(10,true);", page.lastJs());
        controller.pause().stop().destroy();
        try {
            // After destroy, applying the kept callback must throw JsCallbackException rather than
            // reach the page.
            activity.getJsCallback().apply();
            fail("the page of a destroyed screen was called");
        } catch (JsCallbackException expected) {
        }
    }
}
