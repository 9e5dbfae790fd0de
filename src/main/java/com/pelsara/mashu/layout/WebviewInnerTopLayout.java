/*
 * Finds the six views of a web-view screen's top bar and keeps them in public fields for direct
 * use. These are the container, the left and right text and icon views, and the centered title.
 */
package com.pelsara.mashu.layout;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsara.mashu.R;

public class WebviewInnerTopLayout {

    public RelativeLayout layout;
    public TextView leftTv;
    public ImageView leftIv;
    public TextView centerTv;
    public TextView rightTv;
    public ImageView rightIv;

    /**
     * Each lookup runs once, here. Any id missing from the activity's current layout leaves its
     * field null, so code using a field needs that view in the inflated layout.
     */
    public WebviewInnerTopLayout(Activity activity) {
        layout = (RelativeLayout) activity.findViewById(R.id.webview_inner_top_layout);
        leftTv = (TextView) activity.findViewById(R.id.webview_inner_top_left_tv);
        leftIv = (ImageView) activity.findViewById(R.id.webview_inner_top_left_iv);
        centerTv = (TextView) activity.findViewById(R.id.webview_inner_top_center_tv);
        rightTv = (TextView) activity.findViewById(R.id.webview_inner_top_right_tv);
        rightIv = (ImageView) activity.findViewById(R.id.webview_inner_top_right_iv);
    }
}
