/*
 * Posts a runnable to the main thread's looper after a delay, from whichever thread calls it.
 */
package com.pelsara.mashu.webutils;

import android.os.Handler;
import android.os.Looper;

/**
 * 任务执行工具类
 */
public class TaskExecutor {

    /**
     * 延迟 delayMillis 毫秒后在主线程（UI 线程）执行 task
     */
    public static void scheduleTaskOnUiThread(long delayMillis, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
