/*
 * Tests for the downloads screen, which lists the tasks stored through PolyvDBservice. The test
 * seeds the database through the application context, builds the activity and idles the main
 * looper so the list is filled. It then checks the row texts, the edit-mode toggle of each row's
 * delete button, deletion from both the list and the database, and the unbinding of the adapter's
 * service connection when the activity is destroyed.
 */
package com.pelsara.mashu.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.polyv.download.PolyvDBservice;
import com.pelsara.mashu.polyv.download.PolyvDownloadInfo;
import com.pelsara.mashu.polyv.download.PolyvDownloadListAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The downloads list shows the database's tasks, edit mode, delete, unbinding on leave. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadActivityTest {

    /**
     * Each seeded task has the same fixed fields and differs only in vid and title.
     */
    private static PolyvDownloadInfo info(String vid, String title) {
        PolyvDownloadInfo info = new PolyvDownloadInfo(vid, "00:01:00", 16384, 1);
        info.setTitle(title);
        info.setSpeed("1x");
        return info;
    }

    /**
     * Reads the row's ViewHolder from its tag, so it only works for rows the ListView has laid out
     * as children.
     */
    private static View delete(ListView list, int row) {
        return ((PolyvDownloadListAdapter.ViewHolder) list.getChildAt(row).getTag()).btn_delete;
    }

    @Test
    public void emptyViewWhenNothingStored() {
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        // With an empty database the list has no items and the empty view is shown.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void listsEditsDeletesAndUnbindsOnLeave() {
        PolyvDBservice db = new PolyvDBservice(RuntimeEnvironment.getApplication());
        db.addDownloadFile(info("v1001", "盛装舞步入门"));
        PolyvDownloadInfo half = info("v1002", "障碍赛基本功");
        db.addDownloadFile(half);
        // Recording 8192 of 16384 makes the task half done, which the row shows as "50%".
        db.updatePercent(half, 8192, 16384);

        ActivityController<MyDownloadActivity> controller = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        MyDownloadActivity activity = controller.get();
        // Idling runs the work the activity posted, so the rows exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Both stored tasks are laid out, and the empty view is hidden.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        // Row 1 holds the second task added, so in this test the rows keep the order in which the
        // tasks were added.
        View row = list.getChildAt(1);
        assertEquals("障碍赛基本功", ((TextView) row.findViewById(R.id.download_item_title)).getText().toString());
        assertEquals("50%", ((TextView) row.findViewById(R.id.download_item_percent)).getText().toString());

        assertEquals(View.GONE, delete(list, 0).getVisibility());
        // The right icon turns on edit mode and shows delete on every row, and the right text
        // turns it off again.
        activity.findViewById(R.id.common_top_right_iv).performClick();
        assertEquals(View.VISIBLE, delete(list, 0).getVisibility());
        assertEquals(View.VISIBLE, delete(list, 1).getVisibility());
        activity.findViewById(R.id.common_top_right_tv).performClick();
        assertEquals(View.GONE, delete(list, 0).getVisibility());
        assertEquals(View.GONE, delete(list, 1).getVisibility());

        activity.findViewById(R.id.common_top_right_iv).performClick();
        // Deleting row 0 removes v1001; after idling, both the adapter and the database keep only
        // v1002.
        delete(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        List<PolyvDownloadInfo> left = db.getDownloadFiles();
        assertEquals(1, left.size());
        assertEquals("v1002", left.get(0).getVid());

        // The connection is taken from the adapter before destroy, so it can then be looked up
        // among the application's unbound connections.
        ServiceConnection conn = ((PolyvDownloadListAdapter) list.getAdapter()).getSerConn();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(conn));
    }
}
