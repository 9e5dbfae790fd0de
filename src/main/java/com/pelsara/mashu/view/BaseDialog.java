/*
 * Builds, in code, a title-less white dialog with an optional icon, a centred message and a row of
 * up to three equal-width buttons. getIvDialog creates every view, stores them in fields and sets
 * the content, so it must run before the button-layout and text-size methods, which change those
 * stored views. Button clicks go back to DialogInterface listeners with the positive, negative or
 * neutral code, and the dialog stays open unless a listener closes it.
 */
package com.pelsara.mashu.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsara.mashu.R;

/**
 * 带图标的提示对话框：上面一个图标，中间一段消息，下面最多三个按钮。
 * 先调用 getIvDialog 设置内容，再用 setButton1Parama / setButton12Parama 排列按钮，最后 show。
 */
public class BaseDialog extends Dialog {

    /**
     * Null until getIvDialog runs; each later call replaces these views with new ones.
     */
    private ImageView iv_dialog;
    private TextView tv_message;
    private Button button1;
    private Button button2;
    private Button button3;

    public BaseDialog(Context context) {
        super(context);
        // The no-title request has to come before getIvDialog calls setContentView, because
        // Android rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置对话框内容。文本为 null 的按钮不显示；点击按钮时以 BUTTON_POSITIVE / BUTTON_NEGATIVE /
     * BUTTON_NEUTRAL（分别对应按钮 1、2、3）回调它的监听，是否关闭对话框由监听决定。
     *
     * @param iconId  图标资源，0 表示没有图标
     * @param message 消息
     */
    public void getIvDialog(int iconId, String message,
                            String button1Text, OnClickListener listener1,
                            String button2Text, OnClickListener listener2,
                            String button3Text, OnClickListener listener3) {
        Context context = getContext();
        // Rounded pixel size for 16 dp; the bottom edge and the message's top and bottom padding
        // use half of it, e.g. 32 and 16 px at density 2.
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.setPadding(padding, padding, padding, padding / 2);

        iv_dialog = new ImageView(context);
        // An icon id of 0 makes the 40 dp image view GONE, so it takes no space and the message
        // moves to the top.
        if (iconId != 0) {
            iv_dialog.setImageResource(iconId);
        } else {
            iv_dialog.setVisibility(View.GONE);
        }
        root.addView(iv_dialog, new LinearLayout.LayoutParams(dp(40), dp(40)));

        tv_message = new TextView(context);
        tv_message.setText(message);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setTextColor(context.getResources().getColor(R.color.black));
        tv_message.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(tv_message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // All three buttons are always created and added in this order, and any button whose text
        // is null is GONE, so the visible ones split the width.
        button1 = createButton(buttons, button1Text, listener1, BUTTON_POSITIVE);
        button2 = createButton(buttons, button2Text, listener2, BUTTON_NEGATIVE);
        button3 = createButton(buttons, button3Text, listener3, BUTTON_NEUTRAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private Button createButton(LinearLayout parent, String text, final OnClickListener listener, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(R.color.ios_blue));
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the click do nothing, and the dialog is not dismissed here
                // in either case, so a listener must dismiss it itself.
                if (listener != null) {
                    listener.onClick(BaseDialog.this, which);
                }
            }
        });
        // Width 0 with weight 1 shares the row's width evenly among the visible buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * 只有一个按钮：按钮 1 占满整行
     */
    public void setButton1Parama() {
        button1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Hides buttons 2 and 3 even if getIvDialog gave them text.
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
    }

    /**
     * 两个按钮：按钮 1、2 平分一行
     */
    public void setButton12Parama() {
        button1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button3.setVisibility(View.GONE);
    }

    /**
     * 消息文字大小（sp）
     */
    public void setTextSize(float size) {
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: dp(40) at
        // density 1.5 is 60.5, giving 60.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
