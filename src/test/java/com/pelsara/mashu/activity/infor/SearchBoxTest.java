/*
 * Robolectric tests that type into the shared native search bar of the infor and video search
 * screens and check, through PageSim, the exact JavaScript each search sends to the page. A third
 * test follows page calls from the infor search screens to the detail screens they start and reads
 * each detail screen's centre title. Each test builds an activity, wraps its web view in a PageSim
 * and, where a search result is expected, registers FN as the page callback first. It then
 * compares PageSim.lastJs() with the full callback string, so any change to quoting or payload
 * shape breaks the test.
 */
package com.pelsara.mashu.activity.infor;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.activity.studfarm.StudfarmDetailActivity;
import com.pelsara.mashu.activity.video.VideoSearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search box sends its trimmed text to the page; detail titles come from the extras. */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxTest {

    @Test
    public void inforSearchBox() throws Exception {
        // setup() drives the activity to resumed, so its views and web view exist before they are
        // looked up.
        InforSearchActivity a = Robolectric.buildActivity(InforSearchActivity.class).setup().get();
        PageSim page = new PageSim(a.getCommonWebview());
        // The expected strings below all address callback 0, so the page registers its function
        // before any search is made.
        page.call("registerCallback", FN);
        EditText key = (EditText) a.findViewById(R.id.common_top_search_key_et);
        View delete = a.findViewById(R.id.common_top_search_delete_iv);

        // The surrounding spaces test trimming, and any non-empty text is enough to show the
        // delete icon.
        key.setText(" horse ");
        assertEquals(View.VISIBLE, delete.getVisibility());
        a.findViewById(R.id.common_top_search_icon_iv).performClick();
        // The infor screen sends the trimmed key as a bare JSON string: " horse " arrives as
        // "horse".
        assertEquals("HostApp.callback(0,true,\"horse\");", page.lastJs());
        key.setText("mare ");
        // The keyboard's search action goes the same way as the icon: "mare " arrives as "mare".
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("HostApp.callback(0,true,\"mare\");", page.lastJs());

        // Delete empties the box and hides itself again.
        delete.performClick();
        assertEquals("", key.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        // With an empty box the icon sends nothing new, so the last call is still the one for
        // "mare".
        a.findViewById(R.id.common_top_search_icon_iv).performClick();
        assertEquals("HostApp.callback(0,true,\"mare\");", page.lastJs());
        // The right-hand text of the bar closes the screen.
        a.findViewById(R.id.common_top_right_tv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoSearchBox() throws Exception {
        VideoSearchActivity a = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        PageSim page = new PageSim(a.getCommonWebview());
        page.call("registerCallback", FN);
        EditText key = (EditText) a.findViewById(R.id.common_top_search_key_et);
        key.setText("  trot ");
        assertEquals(View.VISIBLE, a.findViewById(R.id.common_top_search_delete_iv).getVisibility());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The video screen wraps the trimmed key in an object with method "search", so "  trot "
        // becomes searchKey "trot".
        assertEquals("HostApp.callback(0,true,{\"method\":\"search\",\"searchKey\":\"trot\"});", page.lastJs());
        a.findViewById(R.id.common_top_search_icon_iv).performClick();
        assertEquals("HostApp.callback(0,true,{\"method\":\"search\",\"searchKey\":\"trot\"});", page.lastJs());
        a.findViewById(R.id.common_top_right_tv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchListOpensDetailsTitledFromExtras() throws Exception {
        InforSearchActivity search = Robolectric.buildActivity(InforSearchActivity.class).setup().get();
        // The search screen starts the list screen, and open reads that start from the search
        // activity's shadow.
        new PageSim(search.getCommonWebview()).call("gotoSearchList", new JSONObject());
        InforSearchListActivity list = open(search, InforSearchListActivity.class);
        PageSim page = new PageSim(list.getCommonWebview());

        // The name is trimmed before it becomes the title: " Foals " shows as "Foals".
        page.call("gotoInforInfo", new JSONObject().put("inforId", "i1").put("inforName", " Foals "));
        assertEquals("Foals", title(open(list, InforDetailActivity.class)));
        // Without inforName, the title falls back to the fixed string resource.
        page.call("gotoInforInfo", new JSONObject().put("inforId", "i2"));
        assertEquals(list.getString(R.string.activity_title_infor_detail), title(open(list, InforDetailActivity.class)));
        page.call("gotoStudfarmInfo", new JSONObject().put("studfarmId", "s1").put("studfarmName", " Oak Farm "));
        assertEquals("Oak Farm", title(open(list, StudfarmDetailActivity.class)));
    }

    /**
     * Takes the next started intent from the given activity's shadow, checks that it targets cls,
     * then builds cls with that intent so the extras reach it. Each starting page call therefore
     * needs one open.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The title is the text of the bar's centre view.
     */
    private static String title(CommonWebViewActivity a) {
        return ((TextView) a.findViewById(R.id.common_top_center_tv)).getText().toString();
    }
}
