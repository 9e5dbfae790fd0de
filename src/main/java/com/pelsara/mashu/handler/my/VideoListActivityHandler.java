/*
 * Extends PayActivityHandler without changes; the constructor only hands its context and
 * successActivity class to the superclass.
 */
package com.pelsara.mashu.handler.my;

import android.app.Activity;
import android.content.Context;

import com.pelsara.mashu.pay.PayActivityHandler;

public class VideoListActivityHandler extends PayActivityHandler {

    public VideoListActivityHandler(Context context, Class<? extends Activity> successActivity) {
        super(context, successActivity);
    }
}
