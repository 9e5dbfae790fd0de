/*
 * Tests that walk the setting and news screens the way the app links them: a page bridge call or a
 * native top-bar click starts a screen, and open() follows the start. open() takes the started
 * intent from the application's shadow, checks its class, builds the screen, checks its centre
 * title and opens the asset its web view loaded, failing if that file is missing. Other checks
 * cover the getMobileParams answer, the advice list reloading on return, and the round trip from
 * the express screen to the permission choice and back. The screens are paused or resumed by hand,
 * since their pages react to those steps.
 */
package com.pelsara.mashu.activity.setting;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.news.*;
import com.pelsara.mashu.view.NoScrollViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The setting and news screens, opened from their pages and native buttons as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class SettingAndNewsScreensTest {

    /** The screen the last call started: checks its class, builds it, checks its title and that its page exists. */
    private static <T extends CommonWebViewActivity> ActivityController<T> open(Class<T> type, int title) throws Exception {
        // Reading from the application's shadow catches a start made by any activity, including
        // page calls from the main screen's fragments.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message names the screen that was expected, so a missing start is easy to spot.
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T a = controller.get();
        assertEquals(a.getString(title), text(a, R.id.common_top_center_tv));
        String url = shadowOf(a.getCommonWebview()).getLastLoadedUrl();
        // Opening throws if the page file is not in the assets; the stream is closed at once
        // because only its existence matters.
        a.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // The controller is returned so callers can pause or resume the screen, or just take it
        // with get().
        return controller;
    }

    private static String text(CommonWebViewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PageSim page(CommonWebViewActivity a) {
        return new PageSim(a.getCommonWebview());
    }

    /** The page's getMobileParams answer: the app and device facts under the keys the page reads. */
    private static void assertMobileParams(CommonWebViewActivity a) throws Exception {
        PageSim page = page(a);
        // FN is passed as the callback, and the answer comes back as a call to callback 0 whose
        // second argument is false.
        page.call("getMobileParams", new JSONObject(), FN);
        String js = page.lastJs();
        assertTrue(js, js.startsWith("HostApp.callback(0,false,{"));
        JSONObject p = page.lastJson();
        // Exactly 12 keys are present, so adding or dropping a key fails here.
        assertEquals(12, p.length());
        assertEquals("马术", p.getString("appName"));
        assertEquals("1.0", p.getString("appVersion"));
        // Device values are compared with Build fields rather than literals, so the test holds on
        // any simulated device.
        assertEquals(Build.MANUFACTURER, p.getString("deviceName"));
        assertEquals(Build.MODEL, p.getString("currentModel"));
        // Only the suffix of deviceModel is fixed.
        assertTrue(p.getString("deviceModel").endsWith("设备"));
        assertEquals("安卓", p.getString("sysName"));
        assertEquals(Build.VERSION.RELEASE, p.getString("versionNum"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), p.getString("appBuildVersion"));
        assertFalse(p.getString("network").isEmpty());
        // deviceId, language and country vary between devices, so only their presence is checked.
        assertTrue(p.has("deviceId") && p.has("language") && p.has("country"));
    }

    @Test
    public void settingPagesOpenTheirScreens() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PageSim page = page(setting);
        page.call("gotoChangePassword");
        // Each opened screen is paused before the setting page makes its next call.
        open(ChangePasswordActivity.class, R.string.activity_title_change_password).pause();
        page.call("gotoHelp");
        open(HelpActivity.class, R.string.activity_title_help).pause();
        page.call("gotoQuestion");
        QuestionActivity question = open(QuestionActivity.class, R.string.activity_title_question).get();
        // The question list's own page opens the question detail.
        page(question).call("gotoQuestionInfo", new JSONObject().put("id", "q1"));
        open(QuestionInfoActivity.class, R.string.activity_title_question_info);
    }

    @Test
    public void adviceAddButtonMobileParamsAndReloadOnReturn() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        page(setting).call("gotoAdvice");
        ActivityController<AdviceActivity> adviceController = open(AdviceActivity.class, R.string.activity_title_advice);
        AdviceActivity advice = adviceController.get();
        // No reload happens on the first showing.
        assertEquals(0, shadowOf(advice.getCommonWebview()).getReloadInvocations());

        page(advice).call("gotoAdviceInfo");
        open(AdviceDetailActivity.class, R.string.activity_title_advice_detail).pause();

        View add = advice.findViewById(R.id.common_top_right_iv);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Advice is paused before the new-advice screen is built, so the later resume counts as a
        // return.
        adviceController.pause();
        ActivityController<AdviceNewActivity> newAdvice = open(AdviceNewActivity.class, R.string.activity_title_advice_new);
        assertMobileParams(newAdvice.get());
        // The left icon closes the new-advice screen.
        newAdvice.get().findViewById(R.id.common_top_left_iv).performClick();
        assertTrue(newAdvice.get().isFinishing());
        adviceController.resume();
        // Exactly one reload happens after the return.
        assertEquals(1, shadowOf(advice.getCommonWebview()).getReloadInvocations());
    }

    @Test
    public void newsPagesOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tb_news_layout).performClick();
        // Idling lets the tab switch finish before the pager's fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.home_content_viewpager);
        // Item 4 of the pager is the news fragment, and its view is the XWalkView that the page
        // runs in.
        PageSim news = new PageSim((org.xwalk.core.XWalkView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView());

        news.call("gotoMyInfo", new JSONObject());
        // For MyInfoActivity only the target class is checked; the intent is read from main's
        // shadow and the screen is not built.
        assertEquals(MyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        news.call("gotoSearchFriend", new JSONObject());
        open(SearchFriendActivity.class, R.string.activity_title_news_search_friend).pause();
        news.call("gotoFriendNews", new JSONObject());
        open(FriendNewsActivity.class, R.string.activity_title_news_friend).pause();
        news.call("gotoNewsInfo", new JSONObject().put("newsId", "n7"));
        ActivityController<NewsDetailActivity> detail = open(NewsDetailActivity.class, R.string.activity_title_news_detail);
        // The newsId from the page call reaches the detail screen as an extra.
        assertEquals("n7", detail.get().getIntent().getStringExtra("newsId"));
        assertMobileParams(detail.get());
        detail.pause();

        news.call("gotoFriendList", new JSONObject());
        FriendListActivity friends = open(FriendListActivity.class, R.string.activity_title_friend_list).get();
        PageSim list = page(friends);
        list.call("gotoNewsInfo", new JSONObject().put("newsId", "n8"));
        // The friend list's page opens the news detail with its own id, n8.
        assertEquals("n8", open(NewsDetailActivity.class, R.string.activity_title_news_detail).pause().get().getIntent().getStringExtra("newsId"));
        list.call("gotoSearchFriend", new JSONObject());
        open(SearchFriendActivity.class, R.string.activity_title_news_search_friend).pause();
        list.call("gotoFriendNews", new JSONObject());
        FriendNewsActivity friendNews = open(FriendNewsActivity.class, R.string.activity_title_news_friend).get();
        page(friendNews).call("gotoFriendNewsDetail", new JSONObject());
        open(FriendNewsDetailActivity.class, R.string.activity_title_news_friend_detail);
    }

    @Test
    public void expressVisibilityChoiceRoundTripAndCancel() throws Exception {
        ActivityController<NewsExpressActivity> controller = Robolectric.buildActivity(NewsExpressActivity.class).setup();
        NewsExpressActivity express = controller.get();
        assertEquals(express.getString(R.string.activity_title_news_express), text(express, R.id.common_top_center_tv));
        // The express screen replaces the back icon with a cancel text.
        assertEquals(View.GONE, express.findViewById(R.id.common_top_left_iv).getVisibility());
        assertEquals(express.getString(R.string.btn_text_cancle), text(express, R.id.common_top_left_tv));
        PageSim page = page(express);
        page.call("registerCallback", FN);

        // 选择可见范围 -> 谁可以看; 完成 -> that page's callback (no message), it goes back
        page.call("gotoPermissionChoose", new JSONObject());
        // Express is paused before the choice screen opens, so its resume below is a return.
        controller.pause();
        PermissionChooseActivity choose = open(PermissionChooseActivity.class, R.string.activity_title_news_permission_choose).get();
        PageSim choosePage = page(choose);
        choosePage.call("registerCallback", FN);
        TextView done = (TextView) choose.findViewById(R.id.common_top_right_tv);
        assertEquals(View.VISIBLE, done.getVisibility());
        // The choice screen shows a right-hand done button with its own label.
        assertEquals(choose.getString(R.string.activity_title_news_permission_choose_right_btn), done.getText().toString());
        done.performClick();
        // Done answers the choice page's callback 0 with true and no payload.
        assertEquals("HostApp.callback(0,true);", choosePage.lastJs());
        choosePage.call("goBack");
        // The page's goBack closes the choice screen.
        assertTrue(choose.isFinishing());

        // back on express: its page is called without a message and shows the stored choice
        assertNull(page.lastJs());
        // Nothing reaches the express page until it is resumed; the callback comes with the
        // resume.
        controller.resume();
        assertEquals("HostApp.callback(0,true);", page.lastJs());

        // The cancel text closes the express screen.
        express.findViewById(R.id.common_top_left_tv).performClick();
        assertTrue(express.isFinishing());
    }
}
