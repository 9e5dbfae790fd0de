/*
 * Finds the shared top-bar views of an activity once and keeps them in public fields, so a screen
 * can set the icons and texts directly.
 */
package com.pelsara.mashu.layout;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsara.mashu.R;

public class CommonTopLayout {

    public RelativeLayout layout;
    public ImageView leftIv;
    public TextView centerTv;
    public ImageView rightIv;
    public TextView rightTv;

    /**
     * Run it after the activity's content view is set, since findViewById returns null for ids
     * that are not in the current layout.
     */
    public CommonTopLayout(Activity activity) {
        layout = (RelativeLayout) activity.findViewById(R.id.home_header_layout);
        leftIv = (ImageView) activity.findViewById(R.id.common_top_left_iv);
        rightIv = (ImageView) activity.findViewById(R.id.common_top_right_iv);
        centerTv = (TextView) activity.findViewById(R.id.common_top_center_tv);
        rightTv = (TextView) activity.findViewById(R.id.common_top_right_tv);
    }
}
