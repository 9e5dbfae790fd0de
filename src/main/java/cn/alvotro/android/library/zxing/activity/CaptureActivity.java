/*
 * The static setters store the handler, the message what and the gallery flag, shared by every
 * instance until they are changed. Each button starts an image capture or pick whose result
 * returns to onActivityResult, where the request code chooses how the image path is found. decode
 * then loads the bitmap, turns its pixels into luminance and runs a QR reader, and the result is
 * posted before the screen closes.
 */
package cn.alvotro.android.library.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.alvotro.android.library.zxing.bean.ErrorBean;
import cn.alvotro.android.library.zxing.utils.ImageUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelsara.mashu.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面：用系统相机拍下二维码，或(允许时)从相册选一张图片，用 zxing 解码。
 * 解出的文字，或解不出时的 ErrorBean，发给 setCallbackHandler 设置的 handler(what 为设置的值)，然后关闭。
 * 两个静态设置须在启动本界面前调用。
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

    /** 扫码结果接收的handler */
    private static Handler callbackHandler;
    /** 结果消息的what */
    private static int callbackWhat;
    /** 是否可以选择图片 */
    private static boolean canChoosePic = false;

    /**
     * 设置扫码结果接收的handler和消息的what
     */
    public static void setCallbackHandler(Handler handler, int what) {
        // These values are static, so later scans reuse them until they are replaced; the handler
        // must be set before a picture comes back, because it is posted to below.
        callbackHandler = handler;
        callbackWhat = what;
    }

    /**
     * 设置扫码界面可以选择图片
     */
    public static void setCanChoosePic(boolean canChoose) {
        canChoosePic = canChoose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        findViewById(R.id.capture_camera_btn).setOnClickListener(this);
        View picBtn = findViewById(R.id.capture_pic_btn);
        picBtn.setOnClickListener(this);
        // The gallery button is hidden unless setCanChoosePic(true) was called before this screen
        // was created.
        picBtn.setVisibility(canChoosePic ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_camera_btn) {
            // The switch below expects the camera result under request code 5001 and the gallery
            // result under 5002.
            ImageUtils.openCameraImage(this);
        } else if (v.getId() == R.id.capture_pic_btn) {
            ImageUtils.openLocalImage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消拍照或选图时留在扫码界面
        if (resultCode != RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            case 5001://相机
                // The camera case ignores the returned data and reads the photo path from
                // ImageUtils.urlString.
                path = ImageUtils.urlString;
                break;
            case 5002://相册
                // A gallery result without a uri leaves path null, and decode receives that null.
                path = (data == null || data.getData() == null) ? null : ImageUtils.getPath(this, data.getData());
                break;
            default:
                // Results for any other request code are ignored, and the screen stays open.
                return;
        }
        // obtainMessage puts the text or the ErrorBean in obj; the screen finishes after posting,
        // whether decoding worked or not.
        callbackHandler.obtainMessage(callbackWhat, decode(path)).sendToTarget();
        finish();
    }

    /**
     * 解码图片中的二维码
     *
     * @return 二维码的文字，图片读不出或没有二维码时为 ErrorBean
     */
    private Object decode(String path) {
        Bitmap bitmap = ImageUtils.yasuoBitmap(path);
        if (bitmap == null) {
            return new ErrorBean(getString(R.string.capture_pic_read_failed));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This holds one ARGB int per pixel in row order; for example, 800 by 600 gives 480000
        // ints, and a stride equal to the width packs the rows.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // CHARACTER_SET makes zxing read byte-mode text as UTF-8 when the code names no charset,
        // and TRY_HARDER spends more time searching for the code.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns the luminance from RGBLuminanceSource into black and white
            // using local thresholds before the reader looks for the code.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // All three zxing failures give the same message, so the handler cannot tell a missing
            // code from a checksum or format error.
            return new ErrorBean(getString(R.string.capture_decode_failed));
        }
    }
}
