/*
 * Tests the QR scanner screen opened from the home header and from the My page. png draws a QR
 * picture, and scan drives the scanner through its camera or gallery button and feeds the picture
 * back as the activity result. Each test then checks what the starting screen does with the
 * decoded text: a partner link leads to a lookup shown in an alert, and other text or an
 * undecodable picture leads to a toast. png and forgetFileProviderRoots are also used by other
 * test classes.
 */
package cn.alvotro.android.library.zxing.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.alvotro.android.library.zxing.utils.ImageUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsara.mashu.R;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.my.MyActivity;
import com.pelsara.mashu.hybrid.jsscope.my.MyJsScope;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The scanner opened from the home header or the My page decodes a picture and hands the text to the screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A PNG picture of a QR code holding text, or a blank picture when text is null. */
    public static File png(String text) throws Exception {
        // 200 by 200 px; when text is null, an empty 200 matrix has no set bits, so the picture is
        // all white.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set bits are opaque black and clear ones opaque white.
                img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** FileProvider keeps its roots per JVM, Robolectric gives each test a new data dir: forget the old roots. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens the scanner that `from` started, takes the picture by camera or gallery and returns it. */
    private static void scan(Activity from, boolean camera, File picture) throws Exception {
        // The scanner must have been started by from, and its intent is reused so CaptureActivity
        // gets the same extras.
        Intent start = shadowOf(from).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), start.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();
        capture.findViewById(camera ? R.id.capture_camera_btn : R.id.capture_pic_btn).performClick();
        Intent request = shadowOf(capture).getNextStartedActivity();
        Intent result = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // The camera returns no data, so the picture is copied to ImageUtils.urlString, where
            // the scanner reads the photo; REPLACE_EXISTING overwrites any file already there.
            Files.copy(picture.toPath(), new File(ImageUtils.urlString).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            result = new Intent().setData(Uri.fromFile(picture));
        }
        shadowOf(capture).receiveResult(request, Activity.RESULT_OK, result);
        // The scanner must finish after the result, and idling then runs pending main-thread work
        // before the test checks the starting screen.
        assertTrue(capture.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeHeaderScanOfPartnerCodeLooksUpPartner() throws Exception {
        // The test server is started before the main screen so the lookup made after the scan has
        // something to reach.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.common_top_right_iv).performClick();
        scan(main, false, png("http://training.publisher.example/ms/p.htm?c=p1001"));
        // Waits up to 5000 ms for the lookup's alert, then checks that its message names the
        // expected partner.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("北京天星调良马术俱乐部"));
    }

    @Test
    public void myPageScanToastsOtherTextAndUndecodablePicture() throws Exception {
        // Camera scans go through FileProvider, so cached roots from another test's data directory
        // are cleared first.
        forgetFileProviderRoots();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MyJsScope.gotoScan(null);
        scan(my, true, png("http://example.org/not-a-partner"));
        assertEquals("请扫描新马术合作方二维码", ShadowToast.getTextOfLatestToast());

        MyJsScope.gotoScan(null);
        // A blank picture holds no code, which gives the not-recognised toast.
        scan(my, false, png(null));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
