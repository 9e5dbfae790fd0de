package cn.alvotro.android.library.dialog;

import android.view.View;

/**
 * <p>类功能描述：对话框按钮的设置参数</p>
 * Size 0 and negative colors are unset: the dialogs then use their own defaults. The listener is
 * set on the button as it is; nothing closes the dialog on a click unless the listener does.
 */
public class ButtonBean {

    private String text;

    /**
     * 字号，单位px
     */
    private float textSize = 0;

    /**
     * 文字颜色资源id，-1表示默认颜色
     */
    private int textColor = -1;

    /**
     * 背景颜色资源id，-1表示默认颜色
     */
    private int backgroundColor = -1;

    private View.OnClickListener onClickListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
