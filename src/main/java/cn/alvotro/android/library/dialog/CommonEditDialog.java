/*
 * Builds and runs a dialog with an optional title, an optional subtitle, a text field and one or
 * more buttons, all set once from a Builder. build passes the Builder to the private constructor,
 * which inflates the layout and creates the Dialog first, then applies the title, subtitle,
 * background, field and button settings, then the cancel flags. A TextWatcher on the field removes
 * input that contains emoji and, when a length limit is set, shows how far the text goes over it.
 * Callers then use showDialog, getUserEditText, cleanEditText and the dismiss or cancel methods on
 * the same instance.
 */
package cn.alvotro.android.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvotro.android.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonEditDialog {

    /**
     * Log tag for the buttons, edit text and dialog checks, taken from the runtime class name.
     */
    private final String TAG = getClass().getName();

    private Context mContext;
    private Dialog mDialog;
    private Display mDisplay;

    //TitleAndText
    private TextView mTvTitleText;
    private RelativeLayout mRlTitleLayout;

    private TextView mTvSubtitleText;
    private LinearLayout mLlSubtitleLayout;

    private LinearLayout mLlGeneralTitleLayout;

    private EditText mEtEditContent;
    private RelativeLayout mRlEditLayout;
    /**
     * Length limit read by the TextWatcher; 0 means no limit and no counter updates. It is set
     * only when the EditText bean gives a positive value.
     */
    private int mEditTextMaxWords = 0;
    private TextView mTvExceedNum;

    private LinearLayout mLlHorizontalButtons;
    private TextView mTvHorizontalRightButton;
    private ImageView mIvHorizontalButtonLine;
    private TextView mTvHorizontalLeftButton;
    /**
     * Holds the left button at index 0 and the right button at index 1, so setButtons can fill the
     * first one or two buttons by list position.
     */
    private List<TextView> mButtonList;

    /**
     * Container for the vertical layout, used when more than two buttons are given; its TextViews
     * and divider lines are created at runtime.
     */
    private LinearLayout mLlVerticalButtons;


    /**
     * Collects the dialog settings before anything is inflated. titleText, subtitleText and
     * editText start null but are dereferenced when the dialog is built, so all three must be set
     * before build. Negative colours and non-positive sizes mean "use the default resource".
     */
    public static class Builder {
        //Title
        private TextBean titleText;

        //Subtitle
        private TextBean subtitleText;

        //Title Layout
        private int titleAndSubtitleBackgroundColor = -1;

        //Edittext
        private EdittextBean editText;

        //Buttons
        private List<ButtonBean> buttons;

        //Dialog setting
        private boolean cancelable = true;

        /**
         * Defaults: the back key cancels the dialog, but a touch outside it does not.
         */
        private boolean canceledOnTouchOutside = false;


        public Builder() {

        }

        public Builder setTitleText(TextBean titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubtitleText(TextBean subtitleText) {
            this.subtitleText = subtitleText;
            return this;
        }

        public Builder setTitleAndSubtitleBackgroundColor(int titleAndSubtitleBackgroundColor) {
            this.titleAndSubtitleBackgroundColor = titleAndSubtitleBackgroundColor;
            return this;
        }

        public Builder setEditText(EdittextBean editText) {
            this.editText = editText;
            return this;
        }

        public Builder setButtons(List<ButtonBean> buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Inflates views and creates the Dialog at once, so the context must be able to inflate
         * layouts and create windows.
         */
        public CommonEditDialog build(Context context) {
            return new CommonEditDialog(context, this);
        }
    }


    /**
     * createDialog must run before the setters, because they write to the views it finds and the
     * cancel setters throw if mDialog is still null.
     */
    private CommonEditDialog(Context context, Builder builder) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();

        createDialog();

        setTitleText(builder.titleText);

        setSubtitleText(builder.subtitleText);

        setTitleLayoutBackground(builder.titleAndSubtitleBackgroundColor);

        setEdittext(builder.editText);

        setButtons(builder.buttons);

        setDialogCancelable(builder.cancelable);

        setDialogCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * Create a Dialog and set size
     */
    private void createDialog() {
        // Inflated with a null parent; the Dialog later receives the view through setContentView.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_common_edit, null);

        // title
        mTvTitleText = (TextView) view.findViewById(R.id.tv_common_edit_title);
        mRlTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_common_edit_title);

        // subTitle
        mTvSubtitleText = (TextView) view.findViewById(R.id.tv_common_edit_subtitle);
        mLlSubtitleLayout = (LinearLayout) view.findViewById(R.id.ll_common_edit_subtitle);

        //titleAndsubtitleLayout
        mLlGeneralTitleLayout = (LinearLayout) view.findViewById(R.id.ll_common_edit_title_and_subtitle_layout);

        // editText
        mEtEditContent = (EditText) view.findViewById(R.id.et_common_edit_etittext);
        mRlEditLayout = (RelativeLayout) view.findViewById(R.id.rl_common_edit_etittext);
        mTvExceedNum = (TextView) view.findViewById(R.id.tv_common_edit_number);

        //horizontal buttons
        mLlHorizontalButtons = (LinearLayout) view.findViewById(R.id.ll_common_edit_buttons_horizontal);
        mTvHorizontalRightButton = (TextView) view.findViewById(R.id.tv_common_edit_buttons_horizontal_right);
        mIvHorizontalButtonLine = (ImageView) view.findViewById(R.id.iv_common_edit_buttons_horizontal_line);
        mTvHorizontalLeftButton = (TextView) view.findViewById(R.id.tv_common_edit_buttons_horizontal_left);

        //vertical buttons
        mLlVerticalButtons = (LinearLayout) view.findViewById(R.id.ll_common_edit_buttons_vertical);

        //save buttons
        mButtonList = new ArrayList<>();
        // Order matters: index 0 is the left button and index 1 the right, so with a single button
        // only the left one is used.
        mButtonList.add(mTvHorizontalLeftButton);
        mButtonList.add(mTvHorizontalRightButton);


        //自动换行，不横向滚动
        mEtEditContent.setHorizontallyScrolling(false);

        // fix editText click event
        mRlEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the frame around the field are passed to the EditText, so the whole
                // area responds and not only the text line.
                mEtEditContent.performClick();
            }
        });

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext);
        // The title bar must be turned off before setContentView; the window feature cannot be
        // requested after content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        //获取Dialog中的Window
        Window window = mDialog.getWindow();
        //获取Window的属性，设置宽
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is five sixths of the screen in pixels, e.g. a 1080 px wide display gives 1080 * 5
        // / 6 = 900 px. Only the width changes; the height stays as the window sets it.
        lp.width = mDisplay.getWidth() * 5 / 6;
        //把属性全部设置到该Window中
        window.setAttributes(lp);

        // The watcher is added after the views exist, so the first user edit is already checked.
        setTextChangedListener();

    }

    /**
     * 定义EditText输入监听
     */
    private void setTextChangedListener() {
        mEtEditContent.addTextChangedListener(new TextWatcher() {
            // currentText is the full text after the change, so the emoji check covers the whole field
            // and not just the new characters.
            private CharSequence currentText;
            // Start offset of the change, saved in beforeTextChanged because afterTextChanged does
            // not receive it.
            private int changeStart;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Fires before onTextChanged and afterTextChanged for each edit, so changeStart is
                // ready when afterTextChanged reads it.
                changeStart = start;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Read the cursor after the change; changeStart holds where the change began, so
                // changeStart..selectionEnd is the span just typed or pasted, also over a selection.
                selectionStart = mEtEditContent.getSelectionStart();
                selectionEnd = mEtEditContent.getSelectionEnd();

                //限制emoji
                if (StringUtils.containsEmoji(currentText.toString())) {
                    Toast.makeText(mContext, "您输入的符号不支持!", Toast.LENGTH_SHORT).show();
                    s.delete(changeStart, selectionEnd);
                    // setText replaces the content and moves the cursor, so the position read
                    // before the deletion is saved and set again.
                    int savedSelection = selectionStart;
                    mEtEditContent.setText(s);
                    mEtEditContent.setSelection(savedSelection);
                }

                //限制文本长度
                if (mEditTextMaxWords > 0) {
                    // Counts characters of the current text, e.g. with a limit of 10 and 13
                    // characters the counter shows "-3". INVISIBLE rather than GONE keeps the
                    // counter's space, so the layout does not shift as it appears.
                    if (mEtEditContent.getText().length() > (mEditTextMaxWords)) {
                        mTvExceedNum.setVisibility(View.VISIBLE);
                        mTvExceedNum.setText("-" + (mEtEditContent.getText().length() - mEditTextMaxWords));
                    } else {
                        mTvExceedNum.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }

    /**
     * set titleText,color, size
     */
    private void setTitleText(TextBean titleText) {
        // The bean must not be null. An empty text both shows "" and hides the whole title row.
        mTvTitleText.setText(StringUtils.isEmpty(titleText.getText()) ? "" : titleText.getText());
        // Sizes are in pixels (COMPLEX_UNIT_PX); the default dimension resource is already
        // converted to pixels by getDimension.
        mTvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() <= 0 ?
                mContext.getResources().getDimension(R.dimen.text_size_small) : titleText.getTextSize());
        // A non-negative value is passed to getColor, so it must be a colour resource id, not an
        // ARGB value; -1 selects black.
        mTvTitleText.setTextColor(titleText.getTextColor() < 0 ?
                mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(titleText.getTextColor()));
        if (!StringUtils.isEmpty(titleText.getText())) {
            mRlTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mRlTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * set subtitleText,color, size
     */
    private void setSubtitleText(TextBean subtitle) {
        // Same rules as the title: a non-null bean, pixel sizes, colour resource ids, and an empty
        // text hides the subtitle row.
        mTvSubtitleText.setText(StringUtils.isEmpty(subtitle.getText()) ? "" : subtitle.getText());
        mTvSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitle.getTextSize() <= 0 ?
                mContext.getResources().getDimension(R.dimen.text_size_mini) : subtitle.getTextSize());
        mTvSubtitleText.setTextColor(subtitle.getTextColor() < 0 ?
                mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(subtitle.getTextColor()));
        if (!StringUtils.isEmpty(subtitle.getText())) {
            mLlSubtitleLayout.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * set title and subtitle background color
     */
    private void setTitleLayoutBackground(int titleLayoutBackground) {
        // A negative value, as the Builder's default of -1, gives gray; otherwise the value is a
        // colour resource id that is looked up.
        mLlGeneralTitleLayout.setBackgroundColor(titleLayoutBackground < 0 ?
                mContext.getResources().getColor(R.color.gray) : mContext.getResources().getColor(titleLayoutBackground));
    }


    /**
     * set EditText Params
     */
    private void setEdittext(EdittextBean edittextBean) {

        // The bean must not be null. The hint colour follows the same rule as the others: negative
        // means gray, otherwise a colour resource id.
        mEtEditContent.setHint(StringUtils.isEmpty(edittextBean.getHintText()) ?
                "" : edittextBean.getHintText());

        mEtEditContent.setHintTextColor(edittextBean.getHintColor() < 0 ?
                mContext.getResources().getColor(R.color.gray) : mContext.getResources().getColor(edittextBean.getHintColor()));

        // The height is used as raw pixels. Any positive height, line count or length limit makes
        // the edit frame visible; if none is set, its visibility stays as the layout defines it.
        if (edittextBean.getEditTextHight() > 0) {
            mRlEditLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlEditLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The cast assumes the frame's parent in the layout is a LinearLayout; otherwise
            // getLayoutParams returns a different type.
            layoutParams.height = edittextBean.getEditTextHight();
            mRlEditLayout.setLayoutParams(layoutParams);
        }

        if (edittextBean.getEditTextMaxLine() > 0) {
            mRlEditLayout.setVisibility(View.VISIBLE);
            mEtEditContent.setMaxLines(edittextBean.getEditTextMaxLine());
        }

        if (edittextBean.getEditTextMaxWords() > 0) {
            mRlEditLayout.setVisibility(View.VISIBLE);
            mEditTextMaxWords = edittextBean.getEditTextMaxWords();
            // The limit is stored in the field first, because the watcher reads mEditTextMaxWords
            // each time the text changes.
            setTextChangedListener();
        }

        // Zero is passed on as well, since only negative values skip the call; the value is an
        // InputType flag combination.
        if (edittextBean.getEditTextInputType() >= 0) {
            mEtEditContent.setInputType(edittextBean.getEditTextInputType());
        }

    }


    /**
     * set the text of buttons ,it will be invoke sequentially from left to right or from upper to bottom
     */
    private void setButtons(List<ButtonBean> buttons) {
        // Up to two buttons use the fixed horizontal row; three or more are built at runtime in
        // the vertical container. A null or empty list hides both.
        if (buttons != null && buttons.size() > 0) {
            if (buttons.size() <= 2) {
                mLlHorizontalButtons.setVisibility(View.VISIBLE);
                mLlVerticalButtons.setVisibility(View.GONE);

                //set view gone
                switch (buttons.size()) {
                    // One button uses only the left view; the divider and right view are hidden so
                    // the left button takes the row.
                    case 1:
                        mTvHorizontalLeftButton.setVisibility(View.VISIBLE);
                        mIvHorizontalButtonLine.setVisibility(View.GONE);
                        mTvHorizontalRightButton.setVisibility(View.GONE);

                        break;

                    case 2:
                        mTvHorizontalRightButton.setVisibility(View.VISIBLE);
                        mIvHorizontalButtonLine.setVisibility(View.VISIBLE);
                        mTvHorizontalLeftButton.setVisibility(View.VISIBLE);

                        break;
                }

                //set params
                for (int i = 0; i < buttons.size(); i++) {
                    mButtonList.get(i).setText(StringUtils.isEmpty(buttons.get(i).getText()) ?
                            "" : buttons.get(i).getText());

                    mButtonList.get(i).setTextColor(buttons.get(i).getTextColor() < 0 ?
                            mContext.getResources().getColor(R.color.ios_blue) : mContext.getResources().getColor(buttons.get(i).getTextColor()));

                    mButtonList.get(i).setBackgroundColor(buttons.get(i).getBackgroundColor() < 0 ?
                            mContext.getResources().getColor(R.color.gray) : mContext.getResources().getColor(buttons.get(i).getBackgroundColor()));

                    mButtonList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttons.get(i).getTextSize() <= 0 ?
                            mContext.getResources().getDimension(R.dimen.text_size_small) : buttons.get(i).getTextSize());

                    // With no listener, the TextView keeps whatever click handling the layout gave
                    // it.
                    if (buttons.get(i).getOnClickListener() != null) {
                        mButtonList.get(i).setOnClickListener(buttons.get(i).getOnClickListener());
                    }
                }

            } else {
                mLlHorizontalButtons.setVisibility(View.GONE);
                mLlVerticalButtons.setVisibility(View.VISIBLE);

                // Each pass appends one button and, except after the last, a 1 dp divider, e.g.
                // three buttons give button, line, button, line, button, which is five children.
                for (int i = 0; i < buttons.size(); i++) {
                    TextView button = new TextView(mContext);

                    button.setText(StringUtils.isEmpty(buttons.get(i).getText()) ?
                            "" : buttons.get(i).getText());

                    // Padding of 10 dp on each side, converted to pixels for this display.
                    button.setPadding(WindowUtils.dip2px(mContext, 10), WindowUtils.dip2px(mContext, 10),
                            WindowUtils.dip2px(mContext, 10), WindowUtils.dip2px(mContext, 10));

                    button.setTextColor(buttons.get(i).getTextColor() < 0 ?
                            mContext.getResources().getColor(R.color.ios_blue) : mContext.getResources().getColor(buttons.get(i).getTextColor()));

                    button.setGravity(Gravity.CENTER);

                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttons.get(i).getTextSize() <= 0 ?
                            mContext.getResources().getDimension(R.dimen.text_size_small) : buttons.get(i).getTextSize());

                    // In this layout the default background is white, unlike the gray used for the
                    // horizontal buttons.
                    button.setBackgroundColor(buttons.get(i).getBackgroundColor() < 0 ?
                            mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(buttons.get(i).getBackgroundColor()));


                    ImageView horizontalLine = new ImageView(mContext);
                    horizontalLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_tips_line_horizontal));
                    // Buttons fill the width and wrap their height; the divider fills the width at
                    // a fixed 1 dp height.
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mContext, 1));

                    mLlVerticalButtons.addView(button, buttonParams);
                    if (i != buttons.size() - 1) {
                        mLlVerticalButtons.addView(horizontalLine, lineParams);
                    }

                    if (buttons.get(i).getOnClickListener() != null) {
                        button.setOnClickListener(buttons.get(i).getOnClickListener());
                    }

                }
            }
        } else {
            // The two logs only tell a null list from an empty one; both cases then hide both
            // button areas.
            if (buttons == null) {
                Log.e(TAG, "buttons is null , will set buttons GONE");
            } else {
                Log.e(TAG, "buttons size == 0 , will set buttons GONE");
            }
            mLlHorizontalButtons.setVisibility(View.GONE);
            mLlVerticalButtons.setVisibility(View.GONE);
        }
    }

    /**
     * set editText to empty
     */
    public void cleanEditText() {
        // Throws if mDialog is null.
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        if (mEtEditContent != null) {
            // Setting empty text also triggers the watcher, which hides the over-limit counter
            // when a limit is set.
            mEtEditContent.setText("");
        } else {
            Log.e(TAG, "EditText is null , can't clean it .");
        }
    }

    /**
     * get the content that user edited
     */
    public String getUserEditText() {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // Stays null only when the EditText reference is missing; otherwise an empty field returns
        // "".
        String content = null;

        if (mEtEditContent != null) {
            content = mEtEditContent.getText().toString();
        } else {
            Log.e(TAG, "EditText is null , can't clean it .");
        }

        return content;
    }

    /**
     * set Dialog cancelable
     */
    private void setDialogCancelable(boolean cancelable) {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // Controls whether the back key cancels the dialog.
        mDialog.setCancelable(cancelable);
    }

    /**
     * set Dialog can cancel on touch outside
     */
    private void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // Only takes effect while the dialog is cancelable.
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    /**
     * show the dialog
     */
    public void showDialog(boolean isCleanEditText) {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        // Clearing happens before show, so the dialog never appears with the previous input.
        if (isCleanEditText) {
            if (mEtEditContent != null) {
                mEtEditContent.setText("");
            }
        }
        mDialog.show();
    }

    /**
     * dissmiss Dialog
     */
    public void dissmissDialog() {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        // dismiss closes the dialog without cancel semantics; the instance and its views stay and
        // can be shown again.
        mDialog.dismiss();
    }

    /**
     * cancel Dialog
     */
    public void cancelDialog() {
        if (mDialog == null) {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        // cancel also runs any cancel listener set on the Dialog before it closes.
        mDialog.cancel();
    }

    /**
     * whether dialog is showing
     */
    public boolean isShowing() {
        // Unlike the other public methods, this reads mDialog directly without the null check.
        return mDialog.isShowing();
    }

}
