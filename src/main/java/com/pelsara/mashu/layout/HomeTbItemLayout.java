/*
 * Holds one item of a tab bar: its container, icon and label, each found by id, plus two
 * drawables. The methods setImageOn and setImageOff swap these drawables into the icon to show its
 * selected or unselected state.
 */
package com.pelsara.mashu.layout;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeTbItemLayout {

    /**
     * Kept so the item can be identified by its container id through getLayoutId.
     */
    private int layoutId;

    public RelativeLayout homeTbItemLayout;
    public ImageView homeTbItemImage;
    public TextView homeTbItemText;
    @DrawableRes
    private int imageOnSrc;
    @DrawableRes
    private int imageOffSrc;

    /**
     * Like the other layout holders, it must run after the activity's content view is set.
     */
    public HomeTbItemLayout(Activity activity, @IdRes int layoutId, @IdRes int imageId, @IdRes int textId
            , @DrawableRes int imageOnSrc, @DrawableRes int imageOffSrc) {
        this.layoutId = layoutId;
        homeTbItemLayout = (RelativeLayout) activity.findViewById(layoutId);
        homeTbItemImage = (ImageView) activity.findViewById(imageId);
        homeTbItemText = (TextView) activity.findViewById(textId);
        this.imageOnSrc = imageOnSrc;
        this.imageOffSrc = imageOffSrc;
    }

    public void setImageOn() {
        // The check covers an imageId that is absent from the layout; in that case the call does
        // nothing.
        if (homeTbItemImage != null) {
            homeTbItemImage.setImageResource(imageOnSrc);
        }
    }

    public void setImageOff() {
        if (homeTbItemImage != null) {
            homeTbItemImage.setImageResource(imageOffSrc);
        }
    }

    public int getLayoutId() {
        return layoutId;
    }
}
