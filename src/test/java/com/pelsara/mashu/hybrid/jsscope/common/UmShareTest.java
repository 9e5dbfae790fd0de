/*
 * Calls InforDetailJsScope.umShare directly while an InforDetailActivity is running, and checks
 * what it starts or toasts. A title and a url together produce an ACTION_CHOOSER wrapping an
 * ACTION_SEND, with the title as subject and the url in the text. Leaving either one out starts
 * nothing and shows a toast.
 */
package com.pelsara.mashu.hybrid.jsscope.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelsara.mashu.activity.infor.InforDetailActivity;
import com.pelsara.mashu.hybrid.jsscope.infor.InforDetailJsScope;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page's umShare opens Android's share chooser with the title and the link. */
@RunWith(RobolectricTestRunner.class)
public class UmShareTest {

    @Test
    public void umShareOpensChooserOrToastsWhenDataMissing() throws Exception {
        InforDetailActivity activity = Robolectric.buildActivity(InforDetailActivity.class).setup().get();

        // The first argument is null, yet the chooser is started from the activity built above.
        InforDetailJsScope.umShare(null, new JSONObject().put("title", "Horse news").put("url", "http://x/1"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Horse news", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://x/1"));

        InforDetailJsScope.umShare(null, new JSONObject().put("title", "Horse news"));
        InforDetailJsScope.umShare(null, new JSONObject().put("url", "http://x/1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each of the two incomplete calls shows one toast, and neither starts a screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("未获取到分享的数据", ShadowToast.getTextOfLatestToast());
    }
}
