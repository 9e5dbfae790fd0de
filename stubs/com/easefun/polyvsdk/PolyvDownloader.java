/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.PolyvDownloader (the SDK is not
 * available): downloads a video file from the app's stub server (GET video/file?vid=VID&bitrate=N)
 * into the app's download folder, reporting progress on the main thread.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelsara.mashu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvDownloader {

    private final String vid;
    private final int bitrate;
    private final Video.HlsSpeedType speedType;
    private PolyvDownloadProgressListener listener;

    PolyvDownloader(String vid, int bitrate, Video.HlsSpeedType speedType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.speedType = speedType;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 在后台线程下载到 下载目录/vid_码率_速度.mp4；进度、成功、失败都回到主线程通知监听器。
     */
    public void start(Context context) {
        final String serverUrl = context.getString(R.string.server_url);
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                vid + "_" + bitrate + "_" + speedType.getName() + ".mp4");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                PolyvDownloaderErrorReason reason = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "video/file?vid="
                            + URLEncoder.encode(vid, "UTF-8") + "&bitrate=" + bitrate
                            + "&speed=" + speedType.getName()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        final long total = conn.getContentLengthLong();
                        InputStream is = conn.getInputStream();
                        OutputStream os = new FileOutputStream(file);
                        byte[] buf = new byte[8 * 1024];
                        long current = 0;
                        int n;
                        try {
                            while ((n = is.read(buf)) > 0) {
                                os.write(buf, 0, n);
                                current += n;
                                final long c = current;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownload(c, total);
                                    }
                                });
                            }
                        } finally {
                            os.close();
                            is.close();
                        }
                    } else {
                        Log.e("polyvsdk", "download " + vid + ": HTTP " + conn.getResponseCode());
                        reason = PolyvDownloaderErrorReason.RESPONSE_ERROR;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    Log.e("polyvsdk", "download " + vid, e);
                    reason = PolyvDownloaderErrorReason.IO_ERROR;
                }
                if (reason != null) {
                    file.delete();
                }
                final PolyvDownloaderErrorReason errorReason = reason;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorReason == null) {
                            listener.onDownloadSuccess();
                        } else {
                            listener.onDownloadFail(errorReason);
                        }
                    }
                });
            }
        }.start();
    }
}
