/*
 * Stand-in for Umeng share (com.umeng.weixin.callback.WXCallbackActivity): the screen that WeChat
 * returns to after a share or login through Umeng. Without that service there is nothing to
 * receive, so it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
