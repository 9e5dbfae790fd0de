/*
 * Tests that follow the video, infor and studfarm screens from the main screen's tabs through the
 * screens their pages start. tab() clicks a bottom tab and wraps the web view of that pager item
 * in a PageSim. start() and open() take the intent just started from the application's shadow,
 * check its class and the exact html/views asset it loads, and check its title when a title
 * resource is given. reloadsOnReturn() checks that a screen reloads its page on a pause and
 * resume, but not when it is first shown. Pause and resume calls in between stand for coming back
 * to a screen after the one it opened.
 */
package com.pelsara.mashu.activity.video;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.infor.InforCategoryListActivity;
import com.pelsara.mashu.activity.infor.InforDetailActivity;
import com.pelsara.mashu.activity.studfarm.StudfarmAddressMapActivity;
import com.pelsara.mashu.activity.studfarm.StudfarmDetailActivity;
import com.pelsara.mashu.view.NoScrollViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xwalk.core.XWalkView;

/** The video, infor and studfarm screens reached from the main tabs and from each other's pages. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndDetailScreensTest {

    private static PageSim page(CommonWebViewActivity a) {
        return new PageSim(a.getCommonWebview());
    }

    /** The main screen's tab page (1 video, 2 infor, 3 studfarm), after a click on its tab. */
    private static PageSim tab(MainActivity main, String name, int index) {
        // The view id is built from the tab name: "video" looks up home_tb_video_layout in the
        // app's package.
        main.findViewById(main.getResources().getIdentifier("home_tb_" + name + "_layout", "id", main.getPackageName())).performClick();
        // Idling lets the tab switch finish before the pager's fragment view is read.
        shadowOf(Looper.getMainLooper()).idle();
        NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.home_content_viewpager);
        // The index picks the pager item whose fragment view is the tab's XWalkView.
        return new PageSim((XWalkView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView());
    }

    /** The screen the last call started: its class, the page it loads and its title. */
    private static <T extends CommonWebViewActivity> ActivityController<T> start(Class<T> cls, String html, int title) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message names the screen that was expected to start.
        assertNotNull(cls.getSimpleName() + " not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // The full asset URL is compared, so a page moved to another folder fails here.
        assertEquals("file:///android_asset/html/views/" + html, shadowOf(c.get().getCommonWebview()).getLastLoadedUrl());
        // Passing 0 skips the title check, for screens whose title comes from extras or that show
        // a search box instead.
        if (title != 0) {
            assertEquals(c.get().getString(title), ((TextView) c.get().findViewById(R.id.common_top_center_tv)).getText().toString());
        }
        return c;
    }

    private static <T extends CommonWebViewActivity> T open(Class<T> cls, String html, int title) {
        return start(cls, html, title).get();
    }

    /** Pay screens reload their page on each return, not on the first showing. */
    private static void reloadsOnReturn(ActivityController<? extends CommonWebViewActivity> c) {
        // A fresh screen has not reloaded.
        assertEquals(0, shadowOf(c.get().getCommonWebview()).getReloadInvocations());
        // One pause and resume equals one return, which gives exactly one reload.
        c.pause().resume();
        assertEquals(1, shadowOf(c.get().getCommonWebview()).getReloadInvocations());
    }

    @Test
    public void videoDetailOrderErrorCorrectionAndMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 1 is the video tab.
        tab(main, "video", 1).call("gotoVideoCategoryList", new JSONObject());
        VideoCategoryListActivity category = open(VideoCategoryListActivity.class, "video/videoCategoryList.html",
                R.string.activity_title_video_category_list);

        // a video without a name gets the fixed title
        page(category).call("gotoVideoInfo", new JSONObject().put("videoId", "v1001"));
        // Without videoName the detail screen takes the fixed title resource.
        ActivityController<VideoPreviewDetailActivity> detail = start(VideoPreviewDetailActivity.class,
                "video/detail.html", R.string.activity_title_video_detail);
        assertEquals("v1001", detail.get().getIntent().getStringExtra("videoId"));

        // error correction: the device details come back to the page
        page(detail.get()).call("gotoErrorCorrection", new JSONObject().put("videoId", "v1001"));
        ErrorCorrectionActivity error = open(ErrorCorrectionActivity.class, "video/errorCorrection.html",
                R.string.activity_title_error_correction);
        assertEquals("v1001", error.getIntent().getStringExtra("videoId"));
        PageSim errorPage = page(error);
        // FN is registered so the answer can be read back as JSON.
        errorPage.call("getMobileParams", new JSONObject(), FN);
        JSONObject params = errorPage.lastJson();
        // appName equals the app_name resource.
        assertEquals(error.getString(R.string.app_name), params.getString("appName"));
        assertEquals("安卓", params.getString("sysName"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), params.getString("appBuildVersion"));
        // Values that differ per device are only checked for presence.
        assertTrue(params.has("network") && params.has("deviceId") && params.has("currentModel"));

        // back on the detail: create order with the video, reloaded on each return
        detail.pause().resume();
        page(detail.get()).call("gotoCreateOrder", new JSONObject().put("videoId", "v1001"));
        ActivityController<CreateOrderActivity> create = start(CreateOrderActivity.class, "video/createOrder.html",
                R.string.activity_title_create_order);
        assertEquals("v1001", create.get().getIntent().getStringExtra("videoId"));
        // The create-order screen is one of the screens that reload their page on each return.
        reloadsOnReturn(create);

        // create order -> more videos: search box only, its search goes to the page, cancel leaves
        page(create.get()).call("gotoVideoMore", new JSONObject());
        // Title 0, because this screen shows only the search box in its bar.
        VideoMoreActivity more = open(VideoMoreActivity.class, "video/videoMore.html", 0);
        // The back icon is hidden; the right text below serves as cancel.
        assertEquals(View.GONE, more.findViewById(R.id.common_top_left_iv).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.common_top_search_layout).getVisibility());
        PageSim morePage = page(more);
        morePage.call("registerCallback", FN);
        ((TextView) more.findViewById(R.id.common_top_search_key_et)).setText(" gallop ");
        // The icon sends the trimmed key in a search object: " gallop " becomes "gallop".
        more.findViewById(R.id.common_top_search_icon_iv).performClick();
        assertEquals("HostApp.callback(0,true,{\"method\":\"search\",\"searchKey\":\"gallop\"});", morePage.lastJs());
        morePage.call("gotoVideoInfo", new JSONObject().put("videoId", "v1002").put("videoName", "Trot"));
        // A given videoName becomes the detail screen's title, so no title resource is checked.
        assertEquals("Trot", ((TextView) open(VideoPreviewDetailActivity.class, "video/detail.html", 0)
                .findViewById(R.id.common_top_center_tv)).getText().toString());
        // The right text closes the more-videos screen.
        more.findViewById(R.id.common_top_right_tv).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void detailPageGetsTheExtrasItWasOpenedWith() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 3 is the studfarm tab.
        tab(main, "studfarm", 3).call("gotoStudfarmInfo", new JSONObject().put("studfarmId", "SF-88").put("studfarmName", "Oak"));
        PageSim farm = page(open(StudfarmDetailActivity.class, "studfarm/detail.html", 0));
        // getExtras answers with the extras the screen was started with, as one JSON object.
        farm.call("getExtras", FN);
        JSONObject extras = farm.lastJson();
        assertEquals("SF-88", extras.getString("studfarmId"));
        assertEquals("Oak", extras.getString("studfarmName"));
    }

    @Test
    public void videoSearchListAndList() throws Exception {
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        page(search).call("gotoSearchList", new JSONObject());
        VideoSearchListActivity list = open(VideoSearchListActivity.class, "video/searchList.html",
                R.string.activity_title_video_search_list);
        page(list).call("gotoCreateOrderMore", new JSONObject());
        open(CreateOrderMoreActivity.class, "video/createOrderMore.html", R.string.activity_title_create_order_more);

        // The video list is built directly, not started from a page.
        ActivityController<VideoListActivity> videos = Robolectric.buildActivity(VideoListActivity.class).setup();
        assertEquals(videos.get().getString(R.string.activity_title_video_list),
                ((TextView) videos.get().findViewById(R.id.common_top_center_tv)).getText().toString());
        reloadsOnReturn(videos);
    }

    @Test
    public void inforAndStudfarmDetails() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Item 2 is the infor tab.
        tab(main.get(), "infor", 2).call("gotoInforCategoryList", new JSONObject());
        InforCategoryListActivity category = open(InforCategoryListActivity.class, "infor/inforCategoryList.html",
                R.string.activity_title_infor_category_list);
        page(category).call("gotoInforInfo", new JSONObject().put("inforId", "i1").put("inforName", "Foals"));
        InforDetailActivity infor = open(InforDetailActivity.class, "infor/detail.html", 0);
        // The infor detail shows a right-hand icon in its bar.
        assertEquals(View.VISIBLE, infor.findViewById(R.id.common_top_right_iv).getVisibility());
        page(infor).call("gotoErrorCorrection", new JSONObject().put("inforId", "i1"));
        // Infor error correction uses the same errorCorrection.html page as video, with inforId as
        // its extra.
        assertEquals("i1", open(ErrorCorrectionActivity.class, "video/errorCorrection.html",
                R.string.activity_title_error_correction).getIntent().getStringExtra("inforId"));

        // back on the main screen: a studfarm without a name gets the fixed title; its page opens
        // error correction and the map
        main.pause().resume();
        // This page call has no studfarmName, so the title resource is expected.
        tab(main.get(), "studfarm", 3).call("gotoStudfarmInfo", new JSONObject().put("studfarmId", "s1"));
        ActivityController<StudfarmDetailActivity> farm = start(StudfarmDetailActivity.class, "studfarm/detail.html",
                R.string.activity_title_studfarm_detail);
        page(farm.get()).call("gotoErrorCorrection", new JSONObject().put("studfarmId", "s1"));
        // The studfarm id reaches the error-correction screen as studfarmId.
        assertEquals("s1", open(ErrorCorrectionActivity.class, "video/errorCorrection.html",
                R.string.activity_title_error_correction).getIntent().getStringExtra("studfarmId"));
        // The farm is paused and resumed, as a return, before its page opens the map.
        farm.pause().resume();
        page(farm.get()).call("gotoAddressMap", new JSONObject());
        open(StudfarmAddressMapActivity.class, "studfarm/addressMap.html", R.string.activity_title_studfarm_map);
    }
}
