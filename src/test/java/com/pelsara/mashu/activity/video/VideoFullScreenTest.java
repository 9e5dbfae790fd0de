/*
 * Tests that the video detail screen enters full screen when its web view's chrome client shows a
 * custom view: the top bar is hidden, the screen turns landscape and the window gets the
 * fullscreen flag. The first Back undoes all three through the custom view's callback, and only
 * the second Back closes the screen. The detail screen is started from a search-list page call, so
 * its title comes from the trimmed videoName extra.
 */
package com.pelsara.mashu.activity.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkView;

/** The video page goes full screen (bar hidden, landscape); Back leaves full screen first. */
@RunWith(RobolectricTestRunner.class)
public class VideoFullScreenTest {

    @Test
    public void fullScreenAndBack() throws Exception {
        VideoSearchListActivity list = Robolectric.buildActivity(VideoSearchListActivity.class).setup().get();
        // The videoName " Derby " is trimmed to "Derby" for the title.
        new PageSim(list.getCommonWebview()).call("gotoVideoInfo", new JSONObject().put("videoId", "v1").put("videoName", " Derby "));
        Intent intent = shadowOf(list).getNextStartedActivity();
        VideoPreviewDetailActivity a = Robolectric.buildActivity(VideoPreviewDetailActivity.class, intent).setup().get();
        assertEquals("Derby", ((TextView) a.findViewById(R.id.common_top_center_tv)).getText().toString());
        View bar = a.findViewById(R.id.common_top_layout);
        XWalkView web = a.getCommonWebview();

        // A one-element array lets the anonymous callback record that it was called.
        final boolean[] left = {false};
        // The chrome client is called directly, as the player would call it on entering full
        // screen.
        web.getWebChromeClient().onShowCustomView(new View(a), new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                left[0] = true;
            }
        });
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // FLAG_FULLSCREEN is one bit of the window flags, so it is tested with a mask.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // In full screen, Back is consumed: it hides the custom view, brings the bar back, returns
        // to portrait and clears the flag, but keeps the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(left[0]);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Out of full screen, Back closes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
