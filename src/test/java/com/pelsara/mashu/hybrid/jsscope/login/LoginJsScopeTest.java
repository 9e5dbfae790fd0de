/*
 * Drives LoginActivity's page through PageSim against the test server. doPost hands the server's
 * login answer to a page function, and login, gotoHome and setLoginId store it in MyApplication
 * and in the "user_info" and "user_ems" preferences. The failure paths of doPost end in toasts
 * with no page callback. One test stores an auto-login, then starts LoadingActivity to check that
 * the stored values come back and that a second login replaces the session. The last test covers
 * the screen's own result, its buttons, and the store rules of gotoHome for a guest and for a
 * member.
 */
package com.pelsara.mashu.hybrid.jsscope.login;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.LoadingActivity;
import com.pelsara.mashu.activity.login.ForgetPasswordActivity;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.activity.login.RegistActivity;
import com.pelsara.mashu.kit.AppSPKit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkView;

/** doPost and login, as login.html does them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJsScopeTest {

    /**
     * Set up again for each test with the server started, since every test posts to it.
     */
    private LoginActivity activity;
    private PageSim page;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page = new PageSim(activity.getCommonWebview());
    }

    /**
     * The login form as the page sends it to user/login.
     */
    private static JSONObject form(String mobile, String password) throws Exception {
        return new JSONObject().put("mobile", mobile).put("password", password);
    }

    /** common.js postLogin: the server's login answer, handed to the page's function. */
    private static JSONObject postLogin(PageSim p, boolean dialog, String mobile, String password) throws Exception {
        // Runs until a callback carrying "userId" arrives (limit 15000), then returns that
        // callback's JSON argument; a failed login produces no such callback.
        p.call("doPost", dialog, "user/login", form(mobile, password), FN);
        TestServer.idleUntil(() -> String.valueOf(p.lastJs()).contains("\"userId\""), 15000);
        return p.lastJson();
    }

    @Test
    public void loginThroughDoPostAndLogin() throws Exception {
        JSONObject r = postLogin(page, true, "13800138000", "123456");
        assertEquals("u1001", r.getString("userId"));
        assertEquals("马术爱好者", r.getString("userName"));

        // login gets the fields of the server's answer plus the password and the auto-login flag.
        page.call("login", new JSONObject().put("userId", r.get("userId")).put("loginName", r.get("loginName"))
                .put("userName", r.get("userName")).put("pw", "123456").put("S", r.get("S")).put("autologin", "true"));
        assertFalse(r.getString("S").isEmpty());
        // login puts the session both in MyApplication.session and in the "user_info" preferences.
        assertEquals(r.getString("S"), MyApplication.session);
        assertEquals(r.getString("S"), AppSPKit.get8String("user_info", "S", ""));
        assertEquals("u1001", MyApplication.memberInfo.userId);
        assertEquals("13800138000", AppSPKit.get8String("user_info", "loginName", ""));
        assertTrue(MyApplication.isLogin());
        // A completed login closes the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doPostErrorsToast() throws Exception {
        // success:false -> its message, the page is not called back
        String before = page.lastJs();
        page.call("doPost", false, "user/login", form("13800138000", "bad"), FN);
        TestServer.waitForToast("手机号或密码错误");
        // The server answered with success false, so only its message is toasted. The lastJs saved
        // before this call shows the page was not called back, here and after both failures below.
        assertEquals(before, page.lastJs());

        // server unreachable -> the timeout toast
        TestServer.stop();
        try {
            page.call("doPost", false, "user/login", form("13800138000", "123456"), FN);
            TestServer.waitForToast("连接服务器超时！");
        } finally {
            TestServer.start();
        }

        // no network -> its toast, no request
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        page.call("doPost", false, "user/login", form("13800138000", "123456"), FN);
        // The toast is checked at once, without waiting, because doPost stops before sending.
        assertEquals("网络已断开，请检查网络！", ShadowToast.getTextOfLatestToast());
        // A condition that never holds just runs the loopers for the full limit of 1000, so a late
        // answer would have shown up in lastJs.
        TestServer.idleUntil(() -> false, 1000);
        assertEquals(before, page.lastJs());
    }

    @Test
    public void autoLoginAtTheNextStart() throws Exception {
        // login.html with 自动登录 ticked: server login, gotoHome, login
        JSONObject r = postLogin(page, true, "13800138000", "123456");
        // gotoHome gets the full set of login fields, with the store fields empty.
        page.call("gotoHome", new JSONObject().put("S", r.get("S")).put("userId", r.get("userId"))
                .put("loginName", r.get("loginName")).put("userName", r.get("userName")).put("mobile", "13800138000")
                .put("pw", "123456").put("autologin", "true").put("storeId", "").put("storeName", "")
                .put("shopId", "").put("areaCode", "").put("areaCodeCounty", ""));
        page.call("login", new JSONObject().put("userId", r.get("userId")).put("loginName", r.get("loginName"))
                .put("userName", r.get("userName")).put("pw", "123456").put("S", r.get("S")).put("autologin", "true"));

        // the next start: loading.html reads the stored login, logs in again and keeps the login id
        LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // A new LoadingActivity stands for the next start of the app.
        PageSim loading = new PageSim((XWalkView) next.findViewById(R.id.common_webview));
        loading.call("getAutoLoginParams", FN);
        // The answer begins with the stored auto-login flag, login name and password; the later
        // arguments are not checked.
        assertTrue(loading.lastJs(), loading.lastJs().startsWith("HostApp.callback(0,false,\"true\",\"13800138000\",\"123456\","));
        // false: no dialog for this second login.
        JSONObject again = postLogin(loading, false, "13800138000", "123456");
        loading.call("setLoginId", new JSONObject().put("loginId", again.get("loginId")).put("userId", again.get("userId"))
                .put("loginName", again.get("loginName")).put("userName", again.get("userName"))
                .put("mobile", "13800138000").put("pw", "123456").put("S", again.get("S")));
        // setLoginId keeps the server's loginId under "user_ems".
        assertEquals("u1001", ems("loginId"));
        assertEquals(again.getString("S"), MyApplication.session);
        // The second login got a different session from the server, and setLoginId replaced the
        // first one with it.
        assertNotEquals(r.getString("S"), MyApplication.session);
    }

    /**
     * Reads a "user_ems" value, or "" when it is absent.
     */
    private static String ems(String key) {
        return SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", key, "");
    }

    @Test
    public void loginScreenButtonsAndStoreRules() throws Exception {
        // 101 with isPopup and dest; right button -> register; forget password; social buttons toast
        Intent in = new Intent(activity, LoginActivity.class).putExtra("isPopup", true).putExtra("dest", "news");
        // The result is set during setup: code 101, with isPopup and dest handed back in the
        // result intent.
        LoginActivity popup = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
        assertEquals(101, shadowOf(popup).getResultCode());
        assertTrue(shadowOf(popup).getResultIntent().getBooleanExtra("isPopup", false));
        assertEquals("news", shadowOf(popup).getResultIntent().getStringExtra("dest"));
        // The top right button opens registration.
        popup.findViewById(R.id.common_top_right_tv).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        PageSim p = new PageSim(popup.getCommonWebview());
        p.call("gotoForgetPassword");
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        p.call("gotoWeixinLogin");
        // The social login calls only show a toast.
        assertEquals("微信登录", ShadowToast.getTextOfLatestToast());

        // gotoHome: a guest stores the store and its area as the earlier one too
        JSONObject store = new JSONObject("{S:'s1',userId:'u1',loginName:'n',userName:'n',mobile:'m',pw:'p',"
                + "autologin:'true',storeId:'st1',storeName:'A',shopId:'sh1',areaCode:'310',areaCodeCounty:'31001'}");
        // org.json accepts the unquoted keys and single-quoted values above. For a guest the store
        // is saved at once, and its area code is written to areaCodeAgo as well.
        p.call("gotoHome", store);
        assertEquals("st1", ems("storeId"));
        assertEquals("310", ems("areaCodeAgo"));
        assertEquals("true", ems("autologin"));

        // a member: the same store -> its toast; another store -> confirm, then stored with its area
        MyApplication.memberInfo.userId = "u1";
        // With a user id set, choosing the store already held shows the "already bound" string
        // resource as a toast.
        p.call("gotoHome", store);
        assertEquals(popup.getString(R.string.book_shipping_binded), ShadowToast.getTextOfLatestToast());
        // put changes store itself, so this call sends the same fields with a new store and area.
        p.call("gotoHome", store.put("storeId", "st2").put("areaCode", "320").put("areaCodeCounty", "32001"));
        // The new store is not saved until the confirm dialog is answered.
        assertEquals("st1", ems("storeId"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save after the click is posted, so the looper is idled before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("st2", ems("storeId"));
        assertEquals("320", ems("areaCode"));
        assertEquals("32001", ems("areaCodeCounty"));
    }
}
