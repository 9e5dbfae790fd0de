/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction, an outside share service). open()
 * hands the title and the link to Android's own share chooser (ACTION_SEND, text/plain) and tells
 * the listener, with SHARE_MEDIA.MORE as the target.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * The system chooser lists every app that takes text, so the list is not used.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        StringBuilder body = new StringBuilder();
        if (text != null && text.length() > 0) {
            body.append(text).append('\n');
        }
        String title = web == null ? null : web.getTitle();
        if (title != null && title.length() > 0) {
            body.append(title).append('\n');
        }
        if (web != null) {
            body.append(web.toUrl());
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString().trim());

        if (listener != null) {
            listener.onStart(SHARE_MEDIA.MORE);
        }
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.MORE, e);
            }
            return;
        }
        // The chooser gives no answer back, so handing it over is the result.
        if (listener != null) {
            listener.onResult(SHARE_MEDIA.MORE);
        }
    }
}
