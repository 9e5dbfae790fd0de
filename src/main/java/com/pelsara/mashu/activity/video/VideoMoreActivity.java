/*
 * Search screen whose top bar holds an input field instead of a title: the back icon is hidden,
 * the search layout is shown, and the right text becomes a cancel button. A tap on the search icon
 * or the keyboard's search action goes to searchCallback. That method hides the keyboard and, when
 * getJsCallback returns one, sends it a JSON object with method "search" and the trimmed input as
 * searchKey. The delete icon clears the field and is visible only while the field holds text; the
 * page is video/videoMore.html, backed by VideoMoreJsScope.
 */
package com.pelsara.mashu.activity.video;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.video.VideoMoreJsScope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类名: VideoMoreActivity.java
 * </p>
 * <p>
 * 描述：视频搜索更多页面
 * </p>
 *
 */
public class VideoMoreActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopLeftIv(ImageView common_top_left_iv) {
        super.initCommonTopLeftIv(common_top_left_iv);
        // With the back icon gone, the cancel text set up in initCommonTopRightTv is the on-screen
        // way to close this page.
        common_top_left_iv.setVisibility(View.GONE);
    }

    @Override
    protected void initCommonTopSearchLayout(RelativeLayout layout, ImageView icon_iv, ImageView delete_iv, final EditText key_et) {
        super.initCommonTopSearchLayout(layout, icon_iv, delete_iv, key_et);
        layout.setVisibility(View.VISIBLE);
        // Tapping the search icon sends the current text, just as the keyboard's search key does.
        icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCallback(key_et);
            }
        });
        key_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the field's whole length after each change: one or more characters show
                // the delete icon, and zero hides it.
                if (key_et.getText().length() > 0) {
                    delete_iv.setVisibility(View.VISIBLE);
                } else {
                    delete_iv.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        key_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // Any other editor action, such as done or next, sends nothing.
                    searchCallback(key_et);
                }
                return false;
            }
        });
        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged above, so the delete icon hides itself.
                key_et.setText("");
            }
        });
    }

    /**
     * Closes the keyboard first, even when there is no callback and nothing is sent. For example,
     * input "  gelding  " sends {"method":"search","searchKey":"gelding"}, and an empty field
     * still sends searchKey "". A JSON or callback failure is printed and swallowed, and the
     * screen stays as it is.
     */
    private void searchCallback(EditText key_et) {
        closeSoftInput(key_et);
        if (null != getJsCallback()) {
            try {
                JSONObject param = new JSONObject();
                param.put("method", "search");
                param.put("searchKey", key_et.getText().toString().trim());
                getJsCallback().apply(param);
            } catch (JsCallbackException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        super.initCommonTopRightTv(common_top_right_tv);
        common_top_right_tv.setText(R.string.cancle);
        common_top_right_tv.setVisibility(View.VISIBLE);
        common_top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard using the tapped view's window token before finishing, so the
                // keyboard is dismissed along with the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
    }

    @Override
    protected String getHtmlPath() {
        return "video/videoMore.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return VideoMoreJsScope.class;
    }

}
