/*
 * Runs a video download from the detail page's script scope against TestServer: downloadVideo
 * opens a bitrate dialog, the test picks a speed and a bitrate, then it polls the notification
 * that has the id getId derives from the video id, bitrate and speed. The end state is read back
 * from PolyvDBservice records. Every wait goes through TestServer.idleUntil with a timeout,
 * because the server's answers and progress reports arrive on the main looper only as it is idled.
 * The second test stops the server to force a failure, then starts it again for the unknown-video
 * check.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.video.VideoPreviewDetailActivity;
import com.pelsara.mashu.polyv.download.PolyvDBservice;
import com.pelsara.mashu.polyv.download.PolyvDLNotificationService;
import com.pelsara.mashu.polyv.download.PolyvDownloadInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Download from the video detail page (bitrate dialog, speed spinner, queue once, notifications). */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    private VideoPreviewDetailActivity activity;
    private NotificationManager nm;

    @Before
    public void setUp() {
        // The server must be running before the activity is built and before any dialog is
        // requested.
        TestServer.start();
        activity = Robolectric.buildActivity(VideoPreviewDetailActivity.class).setup().get();
        nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TestServer.start();
    }

    /**
     * Remembers the previous latest dialog, because getLatestAlertDialog still returns an older
     * one. It waits up to 5000 ms for a different one, and assertNotSame fails the test if the
     * wait timed out.
     */
    private AlertDialog openDialog(String vid) throws Exception {
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        VideoDetailJsScope.downloadVideo(null, new JSONObject().put("videoId", vid));
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 5000);
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns null while no notification has that id; callers wrap it in String.valueOf, so
     * polling compares against "null" instead of throwing.
     */
    private CharSequence text(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Picks the 1.5x speed and the second bitrate of v1001 (two bitrates, 1.5x streams). */
    private void pick15xSecondBitrate() throws Exception {
        AlertDialog dialog = openDialog("v1001");
        // v1001 has two bitrates, so the dialog lists two items.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // The custom title is a view group whose child at index 1 is the speed spinner; selecting
        // position 1 picks 1.5x.
        Spinner spinner = (Spinner) ((ViewGroup) shadowOf(dialog).getCustomTitleView()).getChildAt(1);
        spinner.setSelection(1);
        // Lets the spinner's selection reach its listener before the bitrate is clicked, so the
        // click uses the new speed.
        shadowOf(Looper.getMainLooper()).idle();
        // Item index 1 is bitrate 2, matching the getId call below.
        shadowOf(dialog).clickOnItem(1);
    }

    @Test
    public void downloadIsQueuedOnceAndRunsToFinished() throws Exception {
        pick15xSecondBitrate();
        final int id = PolyvDLNotificationService.getId("v1001", 2, "1.5x");
        // Polls for up to 10 s until the notification text reads "下载完成".
        TestServer.idleUntil(() -> "下载完成".equals(String.valueOf(text(id))), 10000);
        assertEquals("下载完成", String.valueOf(text(id)));
        // the start notification's builder carried the video title through to the end
        assertEquals("盛装舞步入门", shadowOf(nm).getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        List<PolyvDownloadInfo> infos = new PolyvDBservice(activity).getDownloadFiles();
        assertEquals(1, infos.size());
        PolyvDownloadInfo info = infos.get(0);
        assertEquals("v1001", info.getVid());
        assertEquals(2, info.getBitrate());
        assertEquals("1.5x", info.getSpeed());
        // filesize is 24576 bytes (24 KiB, the size for bitrate 2), while total is 16384 (16 KiB),
        // so the two fields are filled from different sources.
        assertEquals(24576, info.getFilesize());
        // total comes from the progress reports of the 1.5x stream; success records it as complete
        assertEquals(16384, info.getTotal());
        // percent holds 16384, the same byte count as total, not a 0–100 figure.
        assertEquals(16384, info.getPercent());

        // Picking the same video, bitrate and speed again only gives a toast; the single record
        // shows nothing was added.
        pick15xSecondBitrate();
        assertEquals("下载任务已经增加到队列", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new PolyvDBservice(activity).getDownloadFiles().size());
    }

    @Test
    public void withoutFasterStreamsPlainTitleAndFailureNotifies() throws Exception {
        AlertDialog dialog = openDialog("v1002");
        // v1002 has no 1.5x stream, so the dialog has a plain title and no spinner, and one
        // bitrate.
        assertNull(shadowOf(dialog).getCustomTitleView());
        assertEquals("请选择下载码率", shadowOf(dialog).getTitle().toString());
        assertEquals(1, dialog.getListView().getAdapter().getCount());

        // The server is stopped before the click so the download fails; the id then uses bitrate 1
        // and speed "1x".
        TestServer.stop();
        shadowOf(dialog).clickOnItem(0);
        final int id = PolyvDLNotificationService.getId("v1002", 1, "1x");
        TestServer.idleUntil(() -> "下载失败".equals(String.valueOf(text(id))), 10000);
        assertEquals("下载失败", String.valueOf(text(id)));
        // The failed download still has a record, and its total stays 0.
        assertEquals(0, new PolyvDBservice(activity).getDownloadFiles().get(0).getTotal());

        // an unknown video shows no dialog
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The server is restarted so "nope" is really asked for; idleUntil with a condition that
        // never holds just idles for the whole 1000 ms before the dialog is compared.
        TestServer.start();
        VideoDetailJsScope.downloadVideo(null, new JSONObject().put("videoId", "nope"));
        TestServer.idleUntil(() -> false, 1000);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
