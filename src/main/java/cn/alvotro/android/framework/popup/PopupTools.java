/*
 * Shows a full-width popup at the bottom of the screen, with one text field and a button, and
 * passes non-blank input to a SingleSelectOK callback. The popup is held in one static field, so
 * dismissPopupWindow closes only the most recently shown one. Giving the field focus forces the
 * soft keyboard open. Losing focus or closing the popup sets the activity window to hide the
 * keyboard, and closing also schedules a delayed hide.
 */
package cn.alvotro.android.framework.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.alvotro.android.framework.R;
import cn.alvotro.android.framework.dialog.interfaces.SingleSelectOK;

import java.util.Timer;
import java.util.TimerTask;

public class PopupTools {

    private static PopupWindow window;

    public static PopupWindow showInputPopupWindow(final Activity context, View anchor, String btnTxt,
                                                   String hint, final SingleSelectOK singleselectok) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.line_input_dialog, null);
        final EditText inputET = (EditText) view.findViewById(R.id.dialog_input);
        Button okBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        okBtn.setText(btnTxt);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input is ignored and the popup stays open; the callback
                // gets the untrimmed text, so "  a " is passed as it is.
                if (inputET.getText().toString().trim().length() > 0) {
                    context.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Dismissing runs the dismiss listener, which schedules the keyboard hide,
                    // before the callback receives the text.
                    PopupTools.dismissPopupWindow();
                    singleselectok.ensure(inputET.getText().toString());
                }
            }
        });
        inputET.setHint(hint);
        inputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs each time the field gains focus; the activity window mode is switched so
                // the keyboard stays visible while editing.
                if (hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputET, InputMethodManager.SHOW_FORCED);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    context.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    context.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
        // Height is a fixed 180 pixels and width fills the parent; the true flag makes the popup
        // focusable so the field can take typing.
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 180, true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EBECEE")));
        window.setFocusable(true);
        // Touching outside closes the popup, which also fires the dismiss listener below.
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                context.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Hides the keyboard again after 300 ms on the Timer's own thread, once the popup
                // has gone, then ends that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(
                                inputET.getWindowToken(), 0);
                        timer.cancel();
                    }
                }, 300);
            }
        });
        window.update();
        // Anchor only supplies the window to show in; the popup sits at its bottom with zero
        // offsets.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * Does nothing before the first popup is shown; otherwise it dismisses the last one created.
     */
    public static void dismissPopupWindow() {
        if (window != null)
            window.dismiss();
    }
}
