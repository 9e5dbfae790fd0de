/*
 * Builds a tips dialog from settings gathered in the nested Builder, whose build call passes them
 * to the private constructor. The constructor inflates the layout once, caches its child views,
 * sizes the window to five sixths of the display width, and then applies each setting in a fixed
 * order. Buttons are laid out by count: none hides both button rows, one or two reuse the fixed
 * TextViews of the horizontal row, and three or more become new views stacked in the vertical
 * container. After build, callers drive the wrapped Dialog through showDialog, dissmissDialog,
 * cancelDialog and isShowing.
 */
package cn.alvotro.android.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonTipsDialog
{
    /**
     * Log tag taken from the runtime class name; setButtons uses it when it hides the button rows.
     */
    private final String TAG = getClass().getName();
    private Context mContext;
    /**
     * Default display, read once in the constructor so createDialog can size the window from its
     * width.
     */
    private Display mDisplay;

    private RelativeLayout mRlTitleLayout;
    private TextView mTvTitleText;
    private ImageView mIvTitleIcon;

    private TextView mTvTipsComment;
    private LinearLayout mLlTipsLayout;

    private LinearLayout mLlHorizontalButtons;
    private TextView mTvHorizontalLeftButton;
    private TextView mTvHorizontalRightButton;
    private ImageView mIvHorizontalButtonLine;
    /**
     * Holds the left button then the right button, so button i of the Builder's list maps to
     * mButtonList.get(i) when the count is one or two.
     */
    private List<TextView> mButtonList;

    private LinearLayout mLlVerticalButtons;


    /**
     * Set in createDialog during construction and never reassigned; the null checks in the other
     * methods throw if it is missing.
     */
    private Dialog mDialog;

    /**
     * Takes every value from the Builder at once, so the dialog's content is fixed after
     * construction and no public setter changes it.
     */
    private CommonTipsDialog(Context context, Builder builder)
    {
        mContext = context;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mDisplay = windowManager.getDefaultDisplay();

        // Must run before the setters below, because they write to the views that createDialog
        // finds and caches.
        createDialog();

        // The title and content beans are read without a null check, so both must be set on the
        // Builder before build.
        setTitleText(builder.titleText);
        setTitleIcon(builder.titleDrawable);
        setTitleBackground(builder.titleBackgroudColor);
        setTipsContent(builder.tipsContent);
        setTipsBackground(builder.tipsBackgroudColor);
        setButtons(builder.buttons);
        setDialogCancelable(builder.cancelable);
        setDialogCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private void createDialog()
    {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tips, null);

        mTvTitleText = (TextView) view.findViewById(R.id.tv_common_tips_title_text);
        mIvTitleIcon = (ImageView) view.findViewById(R.id.tv_common_tips_title_icon);
        mRlTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_common_tips_title_layout);

        mTvTipsComment = (TextView) view.findViewById(R.id.tv_common_tips_content);
        mLlTipsLayout = (LinearLayout) view.findViewById(R.id.ll_common_tips_content_layout);

        mLlHorizontalButtons = (LinearLayout) view.findViewById(R.id.ll_common_tips_buttons_horizontal);
        mTvHorizontalRightButton = (TextView) view.findViewById(R.id.tv_common_tips_buttons_horizontal_right);
        mIvHorizontalButtonLine = (ImageView) view.findViewById(R.id.iv_common_tips_buttons_horizontal_line);
        mTvHorizontalLeftButton = (TextView) view.findViewById(R.id.tv_common_tips_buttons_horizontal_left);


        mLlVerticalButtons = (LinearLayout) view.findViewById(R.id.ll_common_tips_buttons_vertical);

        mButtonList = new ArrayList<TextView>();
        mButtonList.add(mTvHorizontalLeftButton);
        mButtonList.add(mTvHorizontalRightButton);

        mDialog = new Dialog(mContext);

        // Android requires window features to be requested before content is added, so this call
        // has to stay ahead of setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);


        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Multiplying before dividing keeps integer precision; a 1080 px wide display gives 1080 *
        // 5 / 6 = 900 px.
        lp.width = mDisplay.getWidth() * 5 / 6;


        // The dialog window only applies the changed width once the edited attributes are set back
        // on it.
        dialogWindow.setAttributes(lp);

    }


    private void setTitleText(TextBean titleTextBean)
    {
        // An empty text falls back to the default title string, but the check further down hides
        // the whole title row in that case anyway.
        mTvTitleText.setText(StringUtils.isEmpty(titleTextBean.getText()) ?
                mContext.getResources().getString(R.string.dialog_common_title) : titleTextBean.getText());

        // Sizes are in raw pixels; a size of 0 or less uses the text_size_small dimension, which
        // getDimension already returns in pixels, while 24 means 24 px.
        mTvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextBean.getTextSize() <= 0 ?
                mContext.getResources().getDimension(R.dimen.text_size_small) : titleTextBean.getTextSize());

        // A negative color means black; any other value is treated as a color resource id, not as
        // an ARGB value.
        mTvTitleText.setTextColor(titleTextBean.getTextColor() < 0 ?
                Color.BLACK : mContext.getResources().getColor(titleTextBean.getTextColor()));


        if (StringUtils.isEmpty(titleTextBean.getText()))
        {
            mRlTitleLayout.setVisibility(View.GONE);
        }
        else
        {
            mRlTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleIcon(Drawable titleDrawable)
    {

        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // The icon is shown only when a drawable was given, so the Builder's default null hides
        // it.
        if (null != titleDrawable)
        {
            mIvTitleIcon.setVisibility(View.VISIBLE);
            mIvTitleIcon.setImageDrawable(titleDrawable);
        }
        else
        {
            mIvTitleIcon.setVisibility(View.GONE);
        }
    }

    private void setTitleBackground(int titleBackgroudColor)
    {
        // Only values above zero count as color resource ids; the Builder's default of 0, like any
        // negative value, gives a white background.
        if (titleBackgroudColor > 0)
        {
            mRlTitleLayout.setBackgroundColor(mContext.getResources().getColor(titleBackgroudColor));
        }
        else
        {
            mRlTitleLayout.setBackgroundColor(Color.WHITE);
        }

    }

    private void setTipsContent(TextBean tipsContent)
    {

        // Empty or missing text hides the content view, although its size and color are still
        // applied below.
        if (!StringUtils.isEmpty(tipsContent.getText()))
        {
            mTvTipsComment.setVisibility(View.VISIBLE);
            mTvTipsComment.setText(tipsContent.getText());
        }
        else
        {
            mTvTipsComment.setVisibility(View.GONE);
        }

        // Single-line content is centered, multi-line content is left aligned
        mTvTipsComment.post(new Runnable()
        {
                    public void run()
                    {
                        // The line count is only known after the view has been laid out, which is
                        // why this check runs in a Runnable posted to the view rather than
                        // straight away.
                        if (mTvTipsComment.getLineCount() < 2)
                        {
                            mTvTipsComment.setGravity(Gravity.CENTER);
                        }
                        else
                        {
                            mTvTipsComment.setGravity(Gravity.LEFT);
                        }
                    }
        });

        mTvTipsComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsContent.getTextSize() <= 0 ?
                mContext.getResources().getDimension(R.dimen.text_size_small) : tipsContent.getTextSize());

        // Same color rule as the title: negative gives black, and anything else is looked up as a
        // resource id.
        mTvTipsComment.setTextColor(tipsContent.getTextColor() < 0 ? Color.BLACK : mContext.getResources().getColor(tipsContent.getTextColor()));

    }

    private void setTipsBackground(int tipsBackgroudColor)
    {
        // Same rule as the title background: above zero is a resource id, and zero or below gives
        // white.
        if (tipsBackgroudColor > 0)
        {
            mLlTipsLayout.setBackgroundColor(mContext.getResources().getColor(tipsBackgroudColor));
        }
        else
        {
            mLlTipsLayout.setBackgroundColor(Color.WHITE);
        }
    }

    private void setButtons(List<ButtonBean> buttons)
    {
        // With no buttons, both rows are hidden and the log says whether the list was null or
        // empty.
        if (buttons == null || buttons.size() <= 0)
        {
            if (buttons == null)
            {
                Log.e(TAG, "buttons is null , will set buttons GONE");
            }
            else
            {
                Log.e(TAG, "buttons size == 0 , will set buttons GONE");
            }
            mLlHorizontalButtons.setVisibility(View.GONE);
            mLlVerticalButtons.setVisibility(View.GONE);
        }
        else if (buttons.size() <= 2)
        {
            // One or two buttons use the horizontal row, and the vertical container stays hidden.
            mLlHorizontalButtons.setVisibility(View.VISIBLE);
            mLlVerticalButtons.setVisibility(View.GONE);

            switch (buttons.size())
            {
                case 1:
                    // A single button fills the left slot only, so the right button and the
                    // divider between them are hidden.
                    mTvHorizontalRightButton.setVisibility(View.GONE);
                    mIvHorizontalButtonLine.setVisibility(View.GONE);
                    mTvHorizontalLeftButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTvHorizontalRightButton.setVisibility(View.VISIBLE);
                    mIvHorizontalButtonLine.setVisibility(View.VISIBLE);
                    mTvHorizontalLeftButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The loop runs at most twice here, so mButtonList, which holds two entries, is never
            // indexed past its end.
            for (int index = 0; index < buttons.size(); index++)
            {

                // A missing or empty label becomes an empty string, so the button still shows,
                // with no text.
                mButtonList.get(index).setText(StringUtils.isEmpty(buttons.get(index).getText()) ? "" : buttons.get(index).getText());
                mButtonList.get(index).setTextColor(buttons.get(index).getTextColor() < 0 ?
                        Color.BLACK : mContext.getResources().getColor(buttons.get(index).getTextColor()));
                // For button backgrounds only a negative value means white; other values,
                // including 0, are passed to getColor as resource ids.
                mButtonList.get(index).setBackgroundColor(buttons.get(index).getBackgroundColor() < 0 ?
                        Color.WHITE : mContext.getResources().getColor(buttons.get(index).getBackgroundColor()));

                mButtonList.get(index).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttons.get(index).getTextSize() <= 0 ?
                        mContext.getResources().getDimension(R.dimen.text_size_small) : buttons.get(index).getTextSize());

                // A listener is attached only when one was supplied, so a button without one does
                // nothing when pressed.
                if(buttons.get(index).getOnClickListener()!=null)
                {
                    mButtonList.get(index).setOnClickListener(buttons.get(index).getOnClickListener());
                }
            }
        }
        else
        {
            // Three or more buttons are stacked in the vertical container, using new TextViews
            // built per button instead of the fixed ones.
            mLlHorizontalButtons.setVisibility(View.GONE);
            mLlVerticalButtons.setVisibility(View.VISIBLE);

            for (int index = 0; index < buttons.size(); index++)
            {
                TextView tvVerticalButton = null;
                ImageView ivVerticalLine = null;
                tvVerticalButton = new TextView(mContext);
                tvVerticalButton.setText(StringUtils.isEmpty(buttons.get(index).getText()) ? "" : buttons.get(index).getText());
                // Each side gets 10 dp of padding, converted to pixels for the current screen
                // density.
                tvVerticalButton.setPadding(WindowUtils.dip2px(mContext, 10), WindowUtils.dip2px(mContext, 10), WindowUtils.dip2px(mContext, 10), WindowUtils.dip2px(mContext, 10));
                tvVerticalButton.setTextColor(buttons.get(index).getTextColor() < 0 ?
                        Color.BLACK : mContext.getResources().getColor(buttons.get(index).getTextColor()));
                tvVerticalButton.setGravity(Gravity.CENTER);
                tvVerticalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttons.get(index).getTextSize() <= 0 ?
                        mContext.getResources().getDimension(R.dimen.text_size_small) : buttons.get(index).getTextSize());

                // Uses the same negative means white rule for the background as the horizontal
                // buttons.
                tvVerticalButton.setBackgroundColor(buttons.get(index).getBackgroundColor() < 0 ?
                        Color.WHITE : mContext.getResources().getColor(buttons.get(index).getBackgroundColor()));

                ivVerticalLine = new ImageView(mContext);
                ivVerticalLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_tips_line_horizontal));

                LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The separator spans the full width and is 1 dp tall after conversion.
                LinearLayout.LayoutParams verticalLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mContext, 1));
                mLlVerticalButtons.addView(tvVerticalButton, buttonParam);

                // Separator between buttons, none after the last one
                if (index != buttons.size() - 1)
                {
                    mLlVerticalButtons.addView(ivVerticalLine, verticalLine);
                }

                if(buttons.get(index).getOnClickListener()!=null)
                {
                    tvVerticalButton.setOnClickListener(buttons.get(index).getOnClickListener());
                }

            }

        }

    }

    private void setDialogCancelable(boolean cancelable)
    {
        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // Controls whether the back key can close the dialog; the Builder defaults this to true.
        mDialog.setCancelable(cancelable);
    }

    private void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside)
    {
        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }

        // The Builder defaults this to false, so a touch outside the dialog leaves it open unless
        // asked otherwise.
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void showDialog()
    {
        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        // Shows the dialog as configured at construction; the content cannot be changed between
        // calls.
        mDialog.show();
    }

    public void dissmissDialog()
    {
        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        // Closes the dialog without the cancel path that cancelDialog triggers on the wrapped
        // Dialog.
        mDialog.dismiss();
    }

    public void cancelDialog()
    {
        if (mDialog == null)
        {
            throw new RuntimeException("Dialog is null,createDialog first");
        }
        mDialog.cancel();
    }

    public boolean isShowing(){
        // Relies on the constructor having created the dialog, so unlike the methods above it has
        // no null guard.
        return mDialog.isShowing();
    }

    /**
     * Collects the settings by plain assignment; the button list is kept as the same list the
     * caller passed in, not a copy.
     */
    public static class Builder
    {
        private TextBean titleText;
        private Drawable titleDrawable;
        private int titleBackgroudColor;
        private TextBean tipsContent;
        private int tipsBackgroudColor;
        private List<ButtonBean> buttons;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public Builder()
        {
            // Defaults: the dialog can be cancelled, but not by touching outside it; every other
            // field starts as null or 0.
            cancelable = true;
            canceledOnTouchOutside = false;
        }

        public Builder setTitleText(TextBean titleText)
        {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleDrawable(Drawable titleDrawable)
        {
            this.titleDrawable = titleDrawable;
            return this;
        }

        public Builder setTitleBackgroudColor(int titleBackgroudColor)
        {
            this.titleBackgroudColor = titleBackgroudColor;
            return this;
        }

        public Builder setTipsContent(TextBean tipsContent)
        {
            this.tipsContent = tipsContent;
            return this;
        }

        public Builder setTipsBackgroudColor(int tipsBackgroudColor)
        {
            this.tipsBackgroudColor = tipsBackgroudColor;
            return this;
        }

        public Builder setButtons(List<ButtonBean> buttons)
        {
            this.buttons = buttons;
            return this;
        }

        public Builder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
        {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call builds a new dialog with freshly inflated views from the Builder's current
         * values, so one Builder can produce several dialogs.
         */
        public CommonTipsDialog build(Context context)
        {
            return new CommonTipsDialog(context, this);
        }

    }


}
