/*
 * Shared base for this program's screens. Each create and resume stores the instance in
 * MyApplication.mCurrentActivity, and resume and pause report to the analytics agent with any
 * failure ignored. A JsCallback set on the activity is applied on each resume after the first, so
 * a page can have code run when the user comes back to this screen. The back key and
 * finishActivityWithAnim hide the keyboard, finish, and play a slide transition. Alongside sit
 * helpers that show and hide the soft keyboard and that check for, and stop, a running service by
 * class name.
 */
package com.pelsara.mashu.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.alvotro.android.xwalkbridge.client.JsCallback;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.commonutils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity {

    protected Handler handler;
    /**
     * Number of onResume calls so far: 1 means the first showing after creation, and higher values
     * mean the activity has come back to the front.
     */
    private int resumeCount = 0;
    /**
     * Stays null until setJsCallback is called; onResume checks it for null before applying it.
     */
    private JsCallback jsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("onCreate: "+getClass().getName());
        super.onCreate(savedInstanceState);
        // Other helpers read this static to get system services and to apply the exit transition.
        MyApplication.mCurrentActivity = BaseActivity.this;
    }

    @Override
    protected void onResume() {
        resumeCount++;
        Logger.e("onResume: "+getClass().getName());
        super.onResume();
        // Analytics failures are ignored so they cannot break the lifecycle.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        MyApplication.mCurrentActivity = BaseActivity.this;
        // Skips the resume that directly follows onCreate. For example, after the user returns
        // from a child screen resumeCount is 2 and the stored callback runs. A JsCallbackException
        // is only logged.
        if (resumeCount > 1) {
            try {
                if (getJsCallback() != null) {
                    getJsCallback().apply();
                }
            } catch (JsCallbackException e) {
                Logger.e("onResume: " + e.getMessage(), e);
            }
        }
    }

    @Override
    protected void onPause() {
        Logger.e("onPause: "+getClass().getName());
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        Logger.e("onDestroy: "+getClass().getName());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed here, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivityWithAnim();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public JsCallback getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }
    //强制关闭输入键盘
    protected void closeSoftInput(final EditText mEditText) {
        //延迟300毫秒后关闭
        final Timer timer = new Timer();
        // Runs on the Timer thread after 300 ms, then ends that thread. The input service comes
        // from whichever activity is current at that moment.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) MyApplication.mCurrentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                timer.cancel();
            }

        }, 300);
    }
    //强制打开输入键盘
    protected void openSoftInput(EditText mEditText) {
        // Takes the input service from the current activity, which may not be this one.
        InputMethodManager imm = (InputMethodManager) MyApplication.mCurrentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    protected boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(ACTIVITY_SERVICE);
        // Only the first 40 running services are examined, so a service beyond that count reads as
        // not running.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            // Compares fully qualified class names, so serviceName must be given the same way,
            // such as "a.b.MyService".
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * 关闭服务
     */
    protected void closeService(Context mContext, String serviceName) {
        //判断是否有开启
        if (isServiceWork(mContext, serviceName)) {
            Class<?> cla = null;
            //serviceName是要关闭的service的类名
            if (serviceName == null || serviceName.length() == 0) {
                return;
            } else {
                try {
                    // Resolves the class by name so that an explicit Intent can address the
                    // service.
                    cla = Class.forName(serviceName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(mContext, cla);
            // The stop request goes through this activity even though the Intent is built with
            // mContext.
            stopService(intent);
        }
    }


    public Handler getHandler() {
        return handler;
    }

    /**
     * Keyboard errors are ignored so that finishing and the transition always happen.
     */
    public void finishActivityWithAnim() {
        try {
            //当前页面点击回退才需要关闭软键盘
            InputMethodManager imm = (InputMethodManager) MyApplication.mCurrentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {//如果开启
                //关闭软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
        finish();
        // The transition is applied to the activity currently stored in MyApplication, which is
        // this one unless another has since been created or resumed.
        MyApplication.mCurrentActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * CommonWebViewActivity.resumeReload reads this to tell a first showing from a return.
     */
    public int getResumeCount() {
        return resumeCount;
    }

}
