/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.Video (the SDK is not available):
 * loads a video's info from the app's stub server (GET video/info?vid=VID) instead of the Polyv cloud.
 * Only the members the app calls.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Video {

    /**
     * 播放速度；下载时按此选择 1 倍速或 1.5 倍速的流。顺序与详情页速度下拉框的选项一致。
     */
    public enum HlsSpeedType {
        SPEED_1X("1x"), SPEED_1_5X("1.5x");

        private final String name;

        HlsSpeedType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 视频信息加载完成（主线程）；加载失败或视频不存在时 v 为 null。
     */
    public interface OnVideoLoaded {
        void onloaded(Video v);
    }

    private String vid;
    private String title;
    private String duration;
    private String firstImage;
    private int dfNum;
    private long[] filesize;
    // 1.5 倍速的流，每个码率一条（文件地址）；没有 1.5 倍速时为空
    private List<String> hls15X = new ArrayList<>();

    private Video(JSONObject jo, String serverUrl) {
        vid = jo.optString("vid");
        title = jo.optString("title");
        duration = jo.optString("duration");
        firstImage = jo.optString("firstImage");
        dfNum = jo.optInt("dfNum");
        JSONArray sizes = jo.optJSONArray("filesize");
        filesize = new long[sizes == null ? 0 : sizes.length()];
        for (int i = 0; i < filesize.length; i++) {
            filesize[i] = sizes.optLong(i);
        }
        JSONArray speeds = jo.optJSONArray("speeds");
        for (int i = 0; speeds != null && i < speeds.length(); i++) {
            if (HlsSpeedType.SPEED_1_5X.getName().equals(speeds.optString(i))) {
                for (int bitrate = 1; bitrate <= dfNum; bitrate++) {
                    hls15X.add(serverUrl + "video/file?vid=" + vid + "&bitrate=" + bitrate + "&speed=1.5x");
                }
            }
        }
    }

    /**
     * 在后台线程向服务器取视频信息，结果回到主线程交给 onVideoLoaded。
     */
    public static void loadVideo(final String vid, final OnVideoLoaded onVideoLoaded) {
        final String serverUrl = MyApplication.mCurrentApplication.getString(R.string.server_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Video video = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "video/info?vid="
                            + URLEncoder.encode(vid, "UTF-8")).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        video = new Video(new JSONObject(readAll(conn.getInputStream())), serverUrl);
                    } else {
                        Log.e("polyvsdk", "loadVideo " + vid + ": HTTP " + conn.getResponseCode());
                    }
                    conn.disconnect();
                } catch (IOException | JSONException e) {
                    Log.e("polyvsdk", "loadVideo " + vid, e);
                }
                final Video v = video;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVideoLoaded.onloaded(v);
                    }
                });
            }
        }.start();
    }

    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        is.close();
        return bos.toString("UTF-8");
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getFirstImage() {
        return firstImage;
    }

    /**
     * 码率个数
     */
    public int getDfNum() {
        return dfNum;
    }

    /**
     * 该码率（从 1 起）文件的字节数
     */
    public long getFileSizeMatchVideoType(int bitrate) {
        return filesize[bitrate - 1];
    }

    public List<String> getHls15X() {
        return hls15X;
    }
}
