/*
 * Stand-in for Umeng share (com.umeng.socialize.media.WBShareCallBackActivity): the screen that
 * Sina Weibo returns to after a share. Without the Weibo service there is nothing to receive, so it
 * closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
