package cn.alvotro.android.library.dialog;

/**
 * <p>类功能描述：对话框里一段文字的设置参数（内容、字号、颜色）</p>
 * Unset values are the ones the dialogs test for: a size of 0 selects the default dimension and a
 * negative color selects the default color. A color set here is a color resource id.
 */
public class TextBean {

    private String text;

    /**
     * 字号，单位px
     */
    private float textSize = 0;

    /**
     * 颜色资源id，-1表示默认颜色
     */
    private int textColor = -1;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
