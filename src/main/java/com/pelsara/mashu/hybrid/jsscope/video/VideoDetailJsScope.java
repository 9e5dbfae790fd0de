/*
 * Handlers for the video detail page open the order and error-correction screens with the videoId,
 * leave fullscreen, or start an offline download. The download path binds the notification service
 * and loads the video. It then shows a dialog where the user picks a bitrate and, when 1.5x HLS
 * streams exist, a speed. Picking a bitrate records the task in the database, creates a downloader
 * whose listener updates notifications and the database, and starts it. State shared between these
 * callbacks lives in one-element final arrays captured by the anonymous classes.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvotro.android.framework.utils.ActivityUtils;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.video.CreateOrderActivity;
import com.pelsara.mashu.activity.video.ErrorCorrectionActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;
import com.pelsara.mashu.polyv.download.PolyvDBservice;
import com.pelsara.mashu.polyv.download.PolyvDLNotificationService;
import com.pelsara.mashu.polyv.download.PolyvDownloadInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class VideoDetailJsScope extends CommonJsScope {

    public static void downloadVideo(XWalkView xView, JSONObject jo) {
        // A missing videoId becomes the empty string and is still passed on to the download.
        String videoId = jo.optString("videoId", "");
        Map<String, String> data = new HashMap<>();
        data.put("videoId", videoId);

        downloadVideoData(videoId);

    }

    /**
     * Results arrive only through callbacks: the bound service through BindListener and the video
     * through OnVideoLoaded. The dialog, database writes and download all happen inside the loaded
     * callback.
     */
    private static void downloadVideoData(String vid) {
        // One-element arrays let the anonymous listeners below change values held in final locals.
        // The speed starts at 1X and is overwritten only by the spinner.
        final Video.HlsSpeedType[] hlsSpeedType = {Video.HlsSpeedType.SPEED_1X};
        // One database service is created per call and shared by the dialog click and the progress
        // listener.
        final PolyvDBservice service = new PolyvDBservice(MyApplication.mCurrentActivity);
        // Stays null until bindSuccess runs, and every use below checks for null, so notifications
        // are skipped while the service is unbound.
        final PolyvDLNotificationService[] downloadService = new PolyvDLNotificationService[1];
        // 绑定视频下载服务
        PolyvDLNotificationService.bindDownloadService(MyApplication.mCurrentActivity, new PolyvDLNotificationService.BindListener() {

            @Override
            public void bindSuccess(PolyvDLNotificationService p_downloadService) {
                downloadService[0] = p_downloadService;
            }
        });

        Video.loadVideo(vid, new Video.OnVideoLoaded() {
            @Override
            public void onloaded(final Video v) {
                // When no video is delivered, no dialog is shown.
                if (v != null) {
                    // Bitrate names come from the video's definition count; the list order maps to
                    // bitrates 1, 2 and so on in the click handler.
                    String[] items = BitRateEnum.getBitRateNameArray(v.getDfNum());
                    // Spinner positions index Video.HlsSpeedType.values() directly, so these
                    // labels must stay in the same order as that enum.
                    String[] speeds = new String[]{"1倍速", "1.5倍速"};

                    // Builds a custom title with the label on the left and the speed spinner on
                    // the right; it is used only when 1.5x streams exist.
                    RelativeLayout rl = new RelativeLayout(MyApplication.mCurrentActivity);
                    TextView textView = new TextView(MyApplication.mCurrentActivity);
                    textView.setText("请选择下载码率");
                    textView.setTextSize(20f);
                    textView.setTextColor(Color.WHITE);

                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(lp1);
                    rl.addView(textView);

                    Spinner spinner = new Spinner(MyApplication.mCurrentActivity);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing the second label, for example, stores values()[1].
                            hlsSpeedType[0] = Video.HlsSpeedType.values()[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MyApplication.mCurrentActivity, android.R.layout.simple_spinner_item, speeds);
                    spinner.setAdapter(arrayAdapter);

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    spinner.setLayoutParams(lp2);
                    rl.addView(spinner);

                    // Item 0 is preselected, but the listener fires only when an item is tapped,
                    // so closing the dialog without a tap starts nothing.
                    AlertDialog.Builder selectDialog = new AlertDialog.Builder(MyApplication.mCurrentActivity)
                            .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用户选择了码率
                                    int bitrate = which + 1;
                                    // Bitrates are 1-based while list positions are 0-based:
                                    // tapping the first item (which = 0) gives bitrate 1, and the
                                    // file size is taken for that bitrate.
                                    final PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(vid, v.getDuration(), v.getFileSizeMatchVideoType(bitrate), bitrate);
                                    downloadInfo.setTitle(v.getTitle());
                                    // The speed recorded is whatever the spinner held at the
                                    // moment of the tap.
                                    downloadInfo.setSpeed(hlsSpeedType[0].getName());
                                    downloadInfo.setFirstImage(v.getFirstImage());
                                    Log.i("MASHU", downloadInfo.toString());
                                    // A task that isAdd reports as already present is neither
                                    // stored nor started again; only a toast is shown.
                                    if (service != null && !service.isAdd(downloadInfo)) {// 该下载任务不在队列中
                                        // 将下载任务添加到数据库
                                        service.addDownloadFile(downloadInfo);
                                        // 创建一个下载器
                                        // 视频id，码率，下载速度
                                        final int id = PolyvDLNotificationService.getId(v.getVid(), bitrate, hlsSpeedType[0].getName());
                                        // The notification id is derived from video id, bitrate
                                        // and speed name, the same three values used to obtain the
                                        // downloader.
                                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, hlsSpeedType[0]);
                                        // 设置下载进度监听器，刷新通知栏的进度
                                        polyvDownloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {

                                            // Keeps the last total reported by onDownload so that
                                            // success can mark the row complete. If no progress
                                            // event arrived first, both values written are 0.
                                            private long total;

                                            @Override
                                            public void onDownloadSuccess() {
                                                service.updatePercent(downloadInfo, total, total);
                                                if (downloadService[0] != null) {
                                                    downloadService[0].updateFinishNF(id);
                                                }
                                            }

                                            @Override
                                            public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
                                                // Failure only updates the notification; the
                                                // database row added earlier is kept.
                                                if (downloadService[0] != null) {
                                                    downloadService[0].updateErrorNF(id, false);
                                                }
                                            }

                                            @Override
                                            public void onDownload(long current, long total) {
                                                this.total = total;
                                                if (downloadService[0] != null) {
                                                    // The percentage is computed in long before the
                                                    // cast: 512 of 2048 bytes gives 51200 / 2048 = 25.
                                                    downloadService[0].updateDownloadingNF(id, (int) (current * 100 / total), false);
                                                }
                                            }

                                        });
                                        // The start notification is posted only if the service has
                                        // already bound; otherwise the download runs without
                                        // notifications.
                                        if (downloadService[0] != null) {
                                            downloadService[0].updateStartNF(id, vid, bitrate, hlsSpeedType[0].getName(), v.getTitle(), 0);
                                        }
                                        polyvDownloader.start(MyApplication.mCurrentActivity);
                                    } else {
                                        // runOnUiThread makes the toast run on the main thread,
                                        // whichever thread delivers this click.
                                        MyApplication.mCurrentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MyApplication.mCurrentActivity, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    // The dialog closes after each tap, whether a download started
                                    // or not.
                                    dialog.dismiss();
                                }
                            });

                    // The speed spinner is offered only when the video has 1.5x HLS streams;
                    // otherwise the plain title is used and the speed stays 1X.
                    if (v.getHls15X().size() > 0) {
                        selectDialog.setCustomTitle(rl);
                    } else {
                        selectDialog.setTitle("请选择下载码率");
                    }
                    // show() returns the created dialog, which is then set to close on a tap
                    // outside it.
                    selectDialog.show().setCanceledOnTouchOutside(true);
                }
            }
        });
    }

    public static void gotoCreateOrder(XWalkView xView, JSONObject jo) {
        String videoId = jo.optString("videoId", "");
        Map<String, Serializable> exts = new HashMap<>();
        // The videoId, possibly empty, is the only extra passed to the order screen.
        exts.put("videoId", videoId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, CreateOrderActivity.class, exts);
    }

    public static void gotoErrorCorrection(XWalkView xView, JSONObject jo) {
        String videoId = jo.optString("videoId", "");
        Map<String, Serializable> exts = new HashMap<>();
        exts.put("videoId", videoId);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, ErrorCorrectionActivity.class, exts);
    }

    public static void leaveFullscreen(XWalkView xView, JSONObject jo) {
        xView.leaveFullscreen();
    }
}
