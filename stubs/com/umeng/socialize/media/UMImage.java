/*
 * Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a share thumbnail, either a
 * drawable resource or an image address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    // 系统的分享面板只分享文字，缩略图不用
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
