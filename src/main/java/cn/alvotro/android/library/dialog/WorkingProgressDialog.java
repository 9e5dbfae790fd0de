/*
 * A ProgressDialog whose content is one of two layouts chosen at construction. The constructors
 * only store the context, layout and message; onCreate inflates the layout and, only for
 * part_loading_dialog, fills the message text and wheel color from those stored values. Unset or
 * negative values fall back to resource defaults.
 */
package cn.alvotro.android.library.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.StringUtils;

/**
 * <p>类功能描述：等待提示dialog</p>
 */

public class WorkingProgressDialog extends ProgressDialog {

    private LoadingProgressWheel mProgressWheel;
    private TextView mTvMessage;
    private Context mContext;
    private int mlayoutResId;
    private TextBean mMessage = null;
    /**
     * -1 means no bar color was given, and onCreate then uses white.
     */
    private int mBarColor = -1;

    public WorkingProgressDialog(Context context, int layoutResId) {
        super(context, R.style.BackgroundTransparentDialog);
        mContext = context;
        mlayoutResId = layoutResId;
        mMessage = new TextBean();
        // Only the text is set, so onCreate decides the size and color from this bean's unset
        // values.
        mMessage.setText(context.getResources().getString(R.string.loading));
    }

    public WorkingProgressDialog(Context context, TextBean message, int barColor) {
        super(context, R.style.BackgroundTransparentDialog);
        mContext = context;
        // This constructor always uses the loading layout, so onCreate applies the message and bar
        // color.
        mlayoutResId = R.layout.part_loading_dialog;
        mMessage = message;
        mBarColor = barColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mlayoutResId);
        // The views are looked up only for the loading layout; any other layout gets no text or
        // color handling.
        if (mlayoutResId == R.layout.part_loading_dialog) {
            mTvMessage = (TextView) findViewById(R.id.pw_working_dialog_msg);
            mProgressWheel = (LoadingProgressWheel) findViewById(R.id.pw_loading_dialog_progress);
            // An empty message hides the TextView instead of showing a blank line.
            if (!StringUtils.isEmpty(mMessage.getText())) {
                mTvMessage.setText(mMessage.getText());
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
            // getDimension returns pixels, hence COMPLEX_UNIT_PX; a size of 0 or less selects
            // text_size_small.
            mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mMessage.getTextSize() <= 0 ? mContext.getResources()
                            .getDimension(R.dimen.text_size_small) : mMessage.getTextSize());
            // A non-negative value is used as a color resource ID. An opaque ARGB value such as
            // 0xFF000000 is negative as an int and falls back to white.
            mTvMessage.setTextColor(mMessage.getTextColor() < 0 ? mContext.getResources()
                    .getColor(R.color.white) : mContext.getResources()
                    .getColor(mMessage.getTextColor()));

            mProgressWheel.setBarColor(mBarColor < 0 ? mContext.getResources()
                    .getColor(R.color.white) : mContext.getResources().getColor(mBarColor));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
