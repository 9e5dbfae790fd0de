/*
 * Checks the session state that the login page drives through the bridge. A PageSim on
 * LoginActivity's web view calls setLoginId, getAutoLoginParams and login, and after each call the
 * test reads MyApplication's static fields and the stored preferences. Building a second
 * LoginActivity must then wipe the member login from memory and storage while the guest
 * credentials stay.
 */
package com.pelsara.mashu;

import static org.junit.Assert.*;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.kit.AppSPKit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The session rules: login, guest info stored once, clearLogin on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationSessionTest {

    /**
     * Reads the "local_config" preferences, where the guest uuid and password are kept; a missing
     * key reads as "".
     */
    private static String local(String key) {
        return SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "local_config", key, "");
    }

    @Test
    public void loginGuestAndClearLogin() throws Exception {
        // A fresh LoginActivity starts with no login, so both checks below begin false.
        PageSim page = new PageSim(Robolectric.buildActivity(LoginActivity.class).setup().get().getCommonWebview());
        assertFalse(MyApplication.isLogin());
        assertFalse(MyApplication.authentication());

        // a guest session (auto-login) is a session but no member's
        page.call("setLoginId", new JSONObject("{loginId:'g1',userId:'g1',loginName:'guest',"
                + "userName:'guest',mobile:'',pw:'',S:'guest-session'}"));
        // The S field becomes the session, yet neither isLogin nor authentication turns true for
        // this guest.
        assertEquals("guest-session", MyApplication.session);
        assertFalse(MyApplication.authentication());
        assertFalse(MyApplication.isLogin());

        // the guest's uuid and password are made once and then kept
        page.call("getAutoLoginParams", PageSim.FN);
        // The first call creates and stores both values and passes them to the callback script as
        // two adjacent quoted strings.
        String uuid = local("visitor_uuid");
        String password = local("visitor_password");
        assertFalse(uuid.isEmpty());
        assertFalse(password.isEmpty());
        assertTrue(page.lastJs().contains("\"" + uuid + "\",\"" + password + "\""));
        // A second call reuses the stored pair instead of making a new one.
        page.call("getAutoLoginParams", PageSim.FN);
        assertEquals(uuid, local("visitor_uuid"));
        assertEquals(password, local("visitor_password"));

        page.call("login", new JSONObject("{userId:'u1',loginName:'13800000000',userName:'张三',"
                + "pw:'secret',S:'member-session',autologin:'1'}"));
        // login with autologin '1' sets both flags.
        assertTrue(MyApplication.isLogin());
        assertTrue(MyApplication.authentication());
        // Stores autologin directly, so the next step can show that opening the login screen
        // clears it.
        SharedPreferencesUtils.save2String(MyApplication.mCurrentApplication, "user_ems", "autologin", "1");

        // opening the login screen clears the login, in memory and stored, but not the guest
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Building the activity is enough: memory fields and both preference files are checked
        // separately, and the guest's stored uuid must survive.
        assertFalse(MyApplication.isLogin());
        assertFalse(MyApplication.authentication());
        assertEquals("", MyApplication.session);
        assertEquals("", MyApplication.memberInfo.userId);
        assertEquals("", AppSPKit.get8String("user_info", "userId", ""));
        assertEquals("", SharedPreferencesUtils.get8String(MyApplication.mCurrentApplication, "user_ems", "autologin", ""));
        assertEquals(uuid, local("visitor_uuid"));
    }
}
