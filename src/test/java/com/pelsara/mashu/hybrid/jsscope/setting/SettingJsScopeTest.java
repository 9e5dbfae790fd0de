/*
 * Drives SettingActivity's page bridge through a PageSim wrapped around its web view, then checks
 * the JavaScript callbacks sent back, files on external storage, login state and started
 * activities. The expected callback strings number the callbacks on one PageSim 0, 1 and 2 in call
 * order, so the three calls in cacheSizeAndClearCache must stay in that order. The logout test
 * first seeds a logged-in state so that the later false results prove logout changed it.
 */
package com.pelsara.mashu.hybrid.jsscope.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.setting.AboutActivity;
import com.pelsara.mashu.activity.setting.SettingActivity;
import com.pelsara.mashu.constant.GlobalConstants;
import com.pelsara.mashu.kit.AppSPKit;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cache size and clearing, logout, the about screen's version. */
@RunWith(RobolectricTestRunner.class)
public class SettingJsScopeTest {

    private SettingActivity activity;
    private PageSim page;

    @Before
    public void setUp() {
        // Rebuilt before every test, so each test gets a fresh activity and a PageSim whose
        // callback numbering starts again at 0.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        page = new PageSim(activity.getCommonWebview());
    }

    /**
     * Parent folders are created first so that nested paths like "img/b.jpg" can be written; the
     * file is zero bytes and only its length matters.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void cacheSizeAndClearCache() throws Exception {
        File tmp = new File(Environment.getExternalStorageDirectory(), GlobalConstants.STORAGE_APP_TEMP);
        write(new File(tmp, "a.jpg"), 1024);
        write(new File(tmp, "img/b.jpg"), 512);
        // This file is outside the temp folder, and the test asserts that clearing the cache
        // leaves it in place.
        File kept = new File(Environment.getExternalStorageDirectory(), "other.txt");
        write(kept, 10);

        page.call("getCacheSize", new JSONObject(), PageSim.FN);
        // 1024 + 512 = 1536 bytes = 1.5 KB, shown as "1.50KB"; the 10 bytes of other.txt are not
        // counted, while the file in the img subfolder is.
        assertEquals("HostApp.callback(0,false,{\"cacheSize\":\"1.50KB\"});", page.lastJs());

        page.call("doClearCache", new JSONObject(), PageSim.FN);
        // Runs the tasks queued on the main looper so the clear's callback and toast exist before
        // they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HostApp.callback(1,false);", page.lastJs());
        assertEquals("清理缓存完成", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(tmp, "a.jpg").exists());
        assertFalse(new File(tmp, "img/b.jpg").exists());
        assertTrue(kept.exists());

        page.call("getCacheSize", new JSONObject(), PageSim.FN);
        // With both temp files deleted, the size is reported as "0B".
        assertEquals("HostApp.callback(2,false,{\"cacheSize\":\"0B\"});", page.lastJs());
    }

    @Test
    public void logoutClearsLoginAndAboutShowsVersion() throws Exception {
        // Seeds all three parts of a login (stored session, static session, member id); the
        // isLogin check that follows makes sure the seed took effect.
        AppSPKit.save2String("user_info", "S", "session-1");
        MyApplication.session = "session-1";
        MyApplication.memberInfo.userId = "u1";
        assertTrue(MyApplication.isLogin());
        page.call("logout");
        assertFalse(MyApplication.isLogin());
        assertFalse(MyApplication.authentication());
        // The expected value equals the default, so the check passes whether logout empties the
        // stored session or removes it.
        assertEquals("", AppSPKit.get8String("user_info", "S", ""));

        page.call("gotoAbout");
        // gotoAbout only starts an intent, so the test builds AboutActivity from that intent to
        // inspect the screen.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The version label is "V" followed by the installed package's versionName.
        assertEquals("V" + version, ((TextView) aboutActivity.findViewById(R.id.versionNo)).getText().toString());
        assertEquals(activity.getString(R.string.activity_title_about),
                ((TextView) aboutActivity.findViewById(R.id.common_top_center_tv)).getText().toString());
    }
}
