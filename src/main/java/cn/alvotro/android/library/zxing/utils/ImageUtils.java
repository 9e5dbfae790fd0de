/*
 * Starts the gallery and camera activities with fixed request codes, and turns image files into
 * smaller JPEG files, bitmaps or Base64 text. The camera path is written to the shared static
 * urlString before the capture intent starts, so the caller reads it in onActivityResult for code
 * 5001; a later openCameraImage call overwrites it. Every resize path goes through decodeSampled,
 * which reads the bounds first and then decodes with a power-of-two sample size. saveScaled adds
 * JPEG compression at quality 80 into a given file. A missing or undecodable image comes back as
 * null rather than as an exception.
 */
package cn.alvotro.android.library.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类：打开相册(5002)、相机(5001)，压缩图片，转Base64。
 */
public class ImageUtils {

    /** 拍照的请求码 */
    private static final int REQUEST_CODE_CAMERA = 5001;
    /** 相册的请求码 */
    private static final int REQUEST_CODE_LOCAL = 5002;

    /** 压缩保存的图片最长边 */
    private static final int SAVE_MAX_SIDE = 1280;
    /** yasuoBitmap 返回的图片最长边 */
    private static final int BITMAP_MAX_SIDE = 1024;
    /** JPEG 压缩质量 */
    private static final int JPEG_QUALITY = 80;

    /**
     * 最近一次拍照的图片文件路径，openCameraImage 设置，相机返回后由调用者读取。
     */
    public static String urlString;

    /**
     * 打开相册选择图片，结果以请求码 5002 回到 activity 的 onActivityResult。
     */
    public static void openLocalImage(Activity activity) {
        // ACTION_PICK on the external images collection lets the user choose one image; the chosen
        // uri comes back in the result intent, and getPath can turn it into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 打开相机拍照，照片写到应用目录下的文件(经 FileProvider 交给相机)，路径记在 urlString，
     * 结果以请求码 5001 回到 activity 的 onActivityResult。
     */
    public static void openCameraImage(Activity activity) {
        // The photo goes to app-private storage under files/camera, and the timestamp in the name
        // gives each shot its own file.
        File dir = new File(activity.getFilesDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        urlString = file.getAbsolutePath();

        // The camera app is given a content uri from FileProvider instead of the raw path; the
        // authority must match a provider declared as package name plus .fileprovider, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through that content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 把图片按比例缩小后压缩保存到应用缓存目录。
     *
     * @return 保存后的文件路径，图片读不出时为 null
     */
    public static String compressAndSavePicture(Context context, String path) {
        // The output name carries a timestamp, so calls made in different milliseconds get
        // different files in the cache directory.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        return saveScaled(path, out);
    }

    /**
     * 按比例缩小读出图片(最长边不超过 1024)。
     *
     * @return 图片，读不出时为 null
     */
    public static Bitmap yasuoBitmap(String path) {
        // Example: a 4000x3000 photo gets sample size 4 and decodes to about 1000x750.
        return decodeSampled(path, BITMAP_MAX_SIDE);
    }

    /**
     * 图片转 JPEG 后的 Base64 字符串(不换行)。
     *
     * @return Base64 字符串，bitmap 为 null 时为 null
     */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
        // NO_WRAP keeps the text on one line; the default flags would insert a newline every 76
        // characters.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 得到 uri 对应图片的全路径：file 直接取路径，content 从媒体库查 DATA 列。
     *
     * @return 路径，查不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        // Only the file and content schemes are handled; any other scheme, or a null one, falls
        // through to null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The DATA column holds the file path recorded by the media store; a null or empty
            // cursor gives null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Closing in finally also covers the early return inside the try.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 图片按比例压缩，保存到临时文件(java.io.tmpdir，即应用缓存目录)。
     *
     * @return 压缩后的文件路径，图片读不出时为 null
     */
    public static String getImage(String srcPath) {
        try {
            // createTempFile makes the file in the default temp directory; if it cannot be
            // created, the IOException is logged and null is returned.
            return saveScaled(srcPath, File.createTempFile("image_", ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读出缩小后的图片，JPEG 压缩写到 out。
     */
    private static String saveScaled(String srcPath, File out) {
        Bitmap bitmap = decodeSampled(srcPath, SAVE_MAX_SIDE);
        if (bitmap == null) {
            // Deleting the target removes the empty file that createTempFile already made; for a
            // file that does not exist yet, it does nothing.
            out.delete();
            return null;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            // The path is returned only after the finally block has closed the stream, so the
            // caller gets a finished file.
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 先只读尺寸，算出 2 的幂的采样率使最长边不超过 maxSide，再读图。
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight; for an unreadable file they are not positive, which is the null case below.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles until the longest side divided by it fits. Example: 3000 with
        // maxSide 1280 goes 3000 > 1280, then 1500 > 1280, then 750 fits, so sampleSize is 4.
        while (longest / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        // The same options object is reused, so inJustDecodeBounds must be turned off here;
        // otherwise the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
