/*
 * Builds MyActivity, calls showImageFromUrl, reads the viewer intent that MyActivity started, and
 * opens ShowImageActivity with it to check it has one page per comma-separated url and starts at
 * the given index. An empty url must toast instead and start nothing.
 */
package cn.alvotro.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.alvotro.android.library.zxing.activity.CaptureActivityTest;

import com.pelsara.mashu.R;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.my.MyActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** showImageFromUrl opens the viewer on comma-separated urls at the index. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

    @Test
    public void showImageFromUrlOpensViewerAtIndexOrToastsWhenEmpty() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        String url = Uri.fromFile(CaptureActivityTest.png("c")).toString();
        // Two urls, a file that doesn't exist and then a real PNG; index 1 selects the PNG.
        BaseJsScope.showImageFromUrl(null, new JSONObject().put("url", "file:///none/a.png," + url).put("index", 1));
        Intent intent = shadowOf(my).getNextStartedActivity();

        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) show.findViewById(R.id.show_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Waits up to 5000 ms for any page to get a drawable; after that exactly one must have
        // one, since the missing file gives none.
        TestServer.idleUntil(() -> countShown(pager) > 0, 5000);
        assertEquals(1, countShown(pager));

        BaseJsScope.showImageFromUrl(null, new JSONObject().put("url", ""));
        assertEquals("图片路径不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(my).getNextStartedActivity());
    }

    private static int countShown(ViewPager pager) {
        // Counts pager children holding a drawable; every child is cast to ImageView, so all must
        // be image views.
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            n += ((ImageView) pager.getChildAt(i)).getDrawable() != null ? 1 : 0;
        }
        return n;
    }
}
