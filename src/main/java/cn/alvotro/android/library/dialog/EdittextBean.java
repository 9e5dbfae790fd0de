package cn.alvotro.android.library.dialog;

/**
 * <p>类功能描述：对话框输入框的设置参数</p>
 * Height, max lines and max words of 0 are unset and leave the layout as it is. The input type is
 * one of the android.text.InputType values (e.g. InputType.TYPE_CLASS_TEXT,
 * InputType.TYPE_CLASS_NUMBER); -1 keeps the type from the layout.
 */
public class EdittextBean {

    private String hintText;

    /**
     * 提示文字颜色资源id，-1表示默认颜色
     */
    private int hintColor = -1;

    /**
     * 输入框高度，单位px
     */
    private int editTextHight = 0;

    private int editTextMaxLine = 0;

    /**
     * 最大文本长度，超出时显示超出的字数
     */
    private int editTextMaxWords = 0;

    private int editTextInputType = -1;

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getEditTextHight() {
        return editTextHight;
    }

    public int getEditTextMaxLine() {
        return editTextMaxLine;
    }

    public int getEditTextMaxWords() {
        return editTextMaxWords;
    }

    public void setEditTextMaxWords(int editTextMaxWords) {
        this.editTextMaxWords = editTextMaxWords;
    }

    public int getEditTextInputType() {
        return editTextInputType;
    }

    public void setEditTextInputType(int editTextInputType) {
        this.editTextInputType = editTextInputType;
    }
}
