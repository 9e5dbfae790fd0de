/*
 * A progress dialog that shows a spinning image instead of the stock progress view. onCreate loads
 * the animation once, and onStart starts it each time the dialog is shown.
 */
package cn.alvotro.android.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.alvotro.android.framework.R;

/** 加载等待对话框。（转圈圈那个）
 */
public class LoadingDialog extends ProgressDialog {

    private ImageView iv_dialog;

    private Animation animation;

    private LinearInterpolator lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout replaces the stock progress layout, so loading_dialog must contain
        // iv_dialog.
        setContentView(R.layout.loading_dialog);
        iv_dialog = (ImageView) findViewById(R.id.iv_dialog);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
        lin = new LinearInterpolator();
        // A linear interpolator keeps the spin speed even, with no easing at the start or end of
        // each cycle.
        animation.setInterpolator(lin);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
    }

    @Override
    public void onStart() {
        // onCreate always runs before onStart, so iv_dialog and animation are set here; attaching
        // the animation again restarts the spin on every show.
        iv_dialog.setAnimation(animation);
        animation.startNow();
        super.onStart();
    }
}
