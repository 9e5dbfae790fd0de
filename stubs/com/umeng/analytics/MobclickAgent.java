/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, an outside statistics
 * service). Nothing is collected or sent: the calls only note the page in the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * 采集数据方式
     */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName() + " (" + scenarioType + ")");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
