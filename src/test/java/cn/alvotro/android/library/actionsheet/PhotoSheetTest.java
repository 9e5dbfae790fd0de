/*
 * Drives the photo action sheet that a screen's selectImage opens and checks what the screen then
 * sends to its web page. registered wraps the screen's web view and registers the page callback.
 * choose picks a sheet row and returns the intent the screen started, and the test answers through
 * receiveResult and reads the page's last message. The tests cover gallery, camera, cancel, a
 * result without data and an unreadable picture.
 */
package cn.alvotro.android.library.actionsheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvotro.android.library.zxing.activity.CaptureActivityTest;
import cn.alvotro.android.library.zxing.utils.ImageUtils;
import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.news.NewsExpressActivity;
import com.pelsara.mashu.hybrid.jsscope.my.InfoJsScope;
import com.pelsara.mashu.hybrid.jsscope.news.NewsExpressJsScope;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page's selectImage opens the action sheet; the picture comes back to the page as onImageSelected. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSheetTest {

    /** The screen's page, with its callback registered as the page does on load. */
    private static PageSim registered(CommonWebViewActivity activity) throws Exception {
        // Registering first gives the later onImageSelected message a page callback to reach,
        // which lastJson and lastJs then read.
        PageSim page = new PageSim(activity.getCommonWebview());
        page.call("registerCallback", PageSim.FN);
        return page;
    }

    /** Clicks item `position` of the sheet that selectImage opened and returns the started intent. */
    private static Intent choose(Activity activity, int position) {
        // Runs pending main-thread work first, so the sheet is showing when the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("选择照片来源", ((TextView) sheet.findViewById(R.id.pop_title)).getText().toString());
        ListView list = (ListView) sheet.findViewById(R.id.pop_listview);
        // performItemClick needs the row view, so it is built from the adapter, with the position
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myInfoPhotoFromGalleryOrCameraReachesPage() throws Exception {
        // The camera choice below goes through FileProvider; its cached roots are cleared so they
        // don't point at an earlier test's data directory.
        CaptureActivityTest.forgetFileProviderRoots();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        PageSim page = registered(info);

        InfoJsScope.selectImage(null, new JSONObject().put("SELECT_IMAGE_FLAG", "head"));
        Intent gallery = choose(info, 0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(CaptureActivityTest.png("a"))));
        JSONObject msg = page.lastJson();
        assertEquals("onImageSelected", msg.getString("method"));
        assertEquals("head", msg.getString("selectImageFlag"));
        // imageData must be at least 100 base64 characters, showing the picture's bytes were
        // encoded and sent.
        assertTrue(msg.getString("imageData").matches("[A-Za-z0-9+/=]{100,}"));

        InfoJsScope.selectImage(null, new JSONObject().put("SELECT_IMAGE_FLAG", "cover"));
        Intent camera = choose(info, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the test puts a PNG at ImageUtils.urlString, where
        // the screen reads the photo.
        Files.copy(CaptureActivityTest.png("b").toPath(), new File(ImageUtils.urlString).toPath());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        msg = page.lastJson();
        assertEquals("cover", msg.getString("selectImageFlag"));
        assertTrue(msg.has("imageData"));

        // cancelled: nothing reaches the page
        String before = page.lastJs();
        InfoJsScope.selectImage(null, new JSONObject().put("SELECT_IMAGE_FLAG", "x"));
        shadowOf(info).receiveResult(choose(info, 0), Activity.RESULT_CANCELED, null);
        // assertSame on the same string shows that no new script reached the page after the
        // cancel.
        assertSame(before, page.lastJs());

        // gallery answering without data: the page is told, without imageData
        InfoJsScope.selectImage(null, new JSONObject().put("SELECT_IMAGE_FLAG", "y"));
        shadowOf(info).receiveResult(choose(info, 0), Activity.RESULT_OK, null);
        msg = page.lastJson();
        assertEquals("y", msg.getString("selectImageFlag"));
        assertFalse(msg.has("imageData"));
    }

    @Test
    public void newsExpressUnreadablePictureToasts() throws Exception {
        NewsExpressActivity express = Robolectric.buildActivity(NewsExpressActivity.class).setup().get();
        PageSim page = registered(express);
        // Makes decoding reject invalid bytes, so the text file fails as a picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File bad = File.createTempFile("bad", ".jpg");
        Files.write(bad.toPath(), "not a picture".getBytes());

        NewsExpressJsScope.selectImage(null, new JSONObject().put("SELECT_IMAGE_FLAG", "p"));
        shadowOf(express).receiveResult(choose(express, 0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        assertEquals("获取图片文件失败", ShadowToast.getTextOfLatestToast());
        // Null means no script reached the page at all, not even one without imageData.
        assertNull(page.lastJs());
    }
}
