/*
 * Runs as a bound service that keeps one notification per download task, each identified by the id
 * from getId. updateStartNF creates a builder and stores it in the builders map. Later progress,
 * finish and error updates reuse that builder, and finish, error or cancelNF drop it again.
 * Callers obtain the instance only through the callback passed to bindDownloadService.
 */
package com.pelsara.mashu.polyv.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.pelsara.mashu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载的通知栏服务（绑定式）：每个下载任务一条通知，id 由 getId 得出。
 */
public class PolyvDLNotificationService extends Service {

    private static final String CHANNEL_ID = "polyv_download";

    private final IBinder binder = new DownloadBinder();
    private NotificationManager notificationManager;
    // 每个任务的通知，开始时建立，完成或出错后移除
    private final Map<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    public interface BindListener {
        void bindSuccess(PolyvDLNotificationService downloadService);
    }

    public class DownloadBinder extends Binder {
        PolyvDLNotificationService getService() {
            return PolyvDLNotificationService.this;
        }
    }

    /**
     * 绑定下载服务，绑定成功后回调 bindListener。返回的连接用于 unbindService。
     */
    public static ServiceConnection bindDownloadService(Context context, final BindListener bindListener) {
        ServiceConnection serConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs only after the bind has completed, not during bindDownloadService. The cast
                // holds because onBind returns this class's own DownloadBinder.
                bindListener.bindSuccess(((DownloadBinder) service).getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running, and the service keeps running
        // while this connection stays bound.
        context.bindService(new Intent(context, PolyvDLNotificationService.class), serConn, Context.BIND_AUTO_CREATE);
        return serConn;
    }

    /**
     * 视频id、码率、速度确定一个任务的通知id
     */
    public static int getId(String vid, int bitrate, String speed) {
        // The same triple always gives the same id, so start, progress and finish calls land on
        // one notification. Example: vid v1, bitrate 2 and speed 1.0 hash the string v1_2_1.0.
        return (vid + "_" + bitrate + "_" + speed).hashCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward, and there the channel must be created before
        // any notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.download_nf_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 开始下载的通知
     */
    public void updateStartNF(int id, String vid, int bitrate, String speed, String title, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(getString(R.string.download_nf_start))
                .setSubText(getString(R.string.download_nf_sub, bitrate, speed))
                .setProgress(100, progress, false)
                .setOngoing(true);
        // The builder is kept so later updates can change this notification's text and progress
        // without setting the title and subtext again.
        builders.put(id, builder);
        notificationManager.notify(id, builder.build());
    }

    /**
     * 下载进度的通知；isStop 为 true 时显示已暂停
     */
    public void updateDownloadingNF(int id, int progress, boolean isStop) {
        NotificationCompat.Builder builder = getBuilder(id);
        // The progress value fills both the bar, out of 100, and the format argument of the paused
        // or downloading text.
        builder.setContentText(getString(isStop ? R.string.download_nf_paused : R.string.download_nf_downloading, progress))
                .setProgress(100, progress, false);
        notificationManager.notify(id, builder.build());
    }

    /**
     * 下载完成的通知
     */
    public void updateFinishNF(int id) {
        NotificationCompat.Builder builder = getBuilder(id);
        // A max of 0 removes the progress bar. With ongoing off and auto-cancel on, the user can
        // swipe or tap the notification away.
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(getString(R.string.download_nf_finish))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
        // Removing the builder ends tracking for this id. A later update for the same id would go
        // through getBuilder and start a fresh one.
        builders.remove(id);
    }

    /**
     * 下载出错的通知；isStop 为 true 时表示下载被停止而不是失败
     */
    public void updateErrorNF(int id, boolean isStop) {
        NotificationCompat.Builder builder = getBuilder(id);
        builder.setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText(getString(isStop ? R.string.download_nf_stopped : R.string.download_nf_error))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
        builders.remove(id);
    }

    /**
     * 去掉任务的通知（任务被删除）
     */
    public void cancelNF(int id) {
        // Unlike finish and error, this removes the notification itself rather than leaving a
        // final state behind.
        notificationManager.cancel(id);
        builders.remove(id);
    }

    // 绑定晚于开始下载时没有开始的通知，这时另起一条
    private NotificationCompat.Builder getBuilder(int id) {
        NotificationCompat.Builder builder = builders.get(id);
        if (builder == null) {
            // The fallback has no progress or subtext yet, and its title is the channel name
            // because the task title is not known here.
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getString(R.string.download_nf_channel))
                    .setOngoing(true);
            builders.put(id, builder);
        }
        return builder;
    }
}
