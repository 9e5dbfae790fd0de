/*
 * Exercises MainActivity's bottom tab bar and its headers. Views and drawables are looked up by
 * name through getIdentifier, so a tab name builds ids such as home_tb_video_layout. click
 * performs a click, idles the looper and returns whatever activity was started. The tests visit
 * every tab and check its page, icons and header, follow each header button to its screen, and
 * check that a second back press exits.
 */
package com.pelsara.mashu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvotro.android.library.zxing.activity.CaptureActivity;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.infor.InforSearchActivity;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.activity.my.MyActivity;
import com.pelsara.mashu.activity.news.NewsExpressActivity;
import com.pelsara.mashu.activity.video.VideoSearchActivity;
import com.pelsara.mashu.kit.AppSPKit;
import com.pelsara.mashu.view.NoScrollViewPager;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The five tabs, their headers and header buttons, and leaving by a double back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Same index, same tab: TABS gives the id part and PAGES the page file, and only home differs,
     * showing main.html.
     */
    private static final String[] TABS = {"home", "video", "infor", "studfarm", "news"};
    private static final String[] PAGES = {"main", "video", "infor", "studfarm", "news"};

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getIdentifier gives 0 for an unknown name and findViewById then returns null, so a misspelt
     * name fails at the caller.
     */
    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private int drawable(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * The resource id the ImageView's drawable was created from, used to tell the on and off icons
     * apart.
     */
    private int shownImage(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view and returns the screen it started, or null. */
    private Intent click(String name) {
        view(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click only changes the page, as tab clicks do.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPageTitleAndHeader() {
        NoScrollViewPager pager = (NoScrollViewPager) view("home_content_viewpager");
        // home, video, infor, studfarm, news: common header left / right, inner (news) header
        boolean[][] header = {{true, true, false}, {false, true, false}, {false, true, false},
                {false, false, false}, {false, false, true}};
        for (int i = 0; i < TABS.length; i++) {
            assertNull(click("home_tb_" + TABS[i] + "_layout"));
            assertEquals(i, pager.getCurrentItem());
            WebView page = (WebView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals("file:///android_asset/html/views/home/" + PAGES[i] + ".html",
                    shadowOf(page).getLastLoadedUrl());
            for (int j = 0; j < TABS.length; j++) {
                // Only the clicked tab shows its _on icon: at i = 1, video uses home_tb_video_on
                // and every other tab its _off icon.
                assertEquals(drawable("home_tb_" + TABS[j] + (i == j ? "_on" : "_off")),
                        shownImage(view("home_tb_" + TABS[j] + "_image")));
            }
            String tabText = ((TextView) view("home_tb_" + TABS[i] + "_text")).getText().toString();
            // Only news uses the inner header: its title goes to webview_inner_top_center_tv and
            // home_header_layout is hidden, while the other tabs use the common header.
            boolean inner = header[i][2];
            assertEquals(tabText, ((TextView) view(inner ? "webview_inner_top_center_tv" : "common_top_center_tv")).getText().toString());
            assertEquals(!inner, view("home_header_layout").getVisibility() == View.VISIBLE);
            assertEquals(inner, view("webview_inner_top_layout").getVisibility() == View.VISIBLE);
            // The left button shows only on home; the right one shows on home, video and infor.
            assertEquals(header[i][0], view("common_top_left_iv").getVisibility() == View.VISIBLE);
            assertEquals(header[i][1], view("common_top_right_iv").getVisibility() == View.VISIBLE);
        }
        // After the loop the icons are checked: the inner add icon, video's search icon, then
        // home's user and scan icons, so the right button's image follows the tab.
        assertEquals(drawable("header_right_add_normal"), shownImage(view("webview_inner_top_right_iv")));
        click("home_tb_video_layout");
        assertEquals(drawable("header_right_search_normal"), shownImage(view("common_top_right_iv")));
        click("home_tb_home_layout");
        assertEquals(drawable("home_header_left_user"), shownImage(view("common_top_left_iv")));
        assertEquals(drawable("home_header_right_scan"), shownImage(view("common_top_right_iv")));
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        // From home, the left button opens MyActivity and the right one the scanner.
        assertOpens(MyActivity.class, click("common_top_left_iv"));
        assertOpens(CaptureActivity.class, click("common_top_right_iv"));
        click("home_tb_video_layout");
        assertOpens(VideoSearchActivity.class, click("common_top_right_iv"));
        click("home_tb_infor_layout");
        assertOpens(InforSearchActivity.class, click("common_top_right_iv"));
        click("home_tb_studfarm_layout");
        // studfarm's right button starts nothing.
        assertNull(click("common_top_right_iv"));
        click("home_tb_news_layout");
        assertOpens(MyActivity.class, click("webview_inner_top_left_iv"));

        // With no session stored, the news add button opens the login screen as a popup; once
        // user_info holds an S value it opens NewsExpressActivity.
        Intent login = click("webview_inner_top_right_iv");
        assertOpens(LoginActivity.class, login);
        assertTrue(login.getBooleanExtra("isPopup", false));

        AppSPKit.save2String("user_info", "S", "session-1");
        assertOpens(NewsExpressActivity.class, click("webview_inner_top_right_iv"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // -1 means no exit has been asked for yet.
        final int[] exitStatus = {-1};
        SecurityManager old = System.getSecurityManager();
        // MainActivity calls System.exit(0): refuse it so the test JVM lives on, and record it.
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back press is consumed and shows only the exit hint; the activity keeps
            // running.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(activity.getString(R.string.exit_click), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertEquals(-1, exitStatus[0]);
            try {
                // The second press within the window calls System.exit(0), which the manager turns
                // into this exception; finishing has already begun, as isFinishing shows.
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                fail("second back did not exit");
            } catch (SecurityException expected) {
            }
            assertTrue(activity.isFinishing());
            assertEquals(0, exitStatus[0]);
        } finally {
            // Restored in finally, so later tests run with the previous manager.
            System.setSecurityManager(old);
        }
    }
}
