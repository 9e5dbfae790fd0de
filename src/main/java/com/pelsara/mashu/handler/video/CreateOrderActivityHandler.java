/*
 * Inherits all behaviour from PayActivityHandler; the constructor only forwards the given context
 * and successActivity class unchanged.
 */
package com.pelsara.mashu.handler.video;

import android.app.Activity;
import android.content.Context;

import com.pelsara.mashu.pay.PayActivityHandler;

public class CreateOrderActivityHandler extends PayActivityHandler {

    public CreateOrderActivityHandler(Context context, Class<? extends Activity> successActivity) {
        super(context, successActivity);
    }
}
