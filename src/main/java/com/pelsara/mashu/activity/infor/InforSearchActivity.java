/*
 * Turns the shared web-view screen into a search screen. The back icon is hidden, the header
 * search box is shown, and a right-side cancel text hides the keyboard and closes the screen. A
 * search starts from a tap on the search icon or from the keyboard's search action; both go
 * through searchCallback, which hands the query to the JS callback the page has registered. The
 * delete icon is visible only while the box holds text, and tapping it clears the box.
 */
package com.pelsara.mashu.activity.infor;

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
import com.pelsara.mashu.hybrid.jsscope.infor.InforSearchJsScope;

/**
 * The type Infor search activity.
 */
public class InforSearchActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopLeftIv(ImageView common_top_left_iv) {
        super.initCommonTopLeftIv(common_top_left_iv);
        common_top_left_iv.setVisibility(View.GONE);
    }

    @Override
    protected void initCommonTopSearchLayout(RelativeLayout layout, final ImageView icon_iv, final ImageView delete_iv, final EditText key_et) {
        super.initCommonTopSearchLayout(layout, icon_iv, delete_iv, key_et);
        layout.setVisibility(View.VISIBLE);
        icon_iv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                searchCallback(key_et);
            }
        });
        key_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box through the delete icon also fires this watcher, which hides
                // the icon again.
                if(key_et.getText().length()>0){
                    delete_iv.setVisibility(View.VISIBLE);
                }else{
                    delete_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        key_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false still lets the default editor action run.
                if(EditorInfo.IME_ACTION_SEARCH==actionId){
                    searchCallback(key_et);
                }
                return false;
            }
        });
        delete_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                key_et.setText("");
            }
        });


    }

    /**
     * The keyboard is closed even when nothing is sent. A query is sent only when a callback
     * exists and the box is not empty. The length is checked before trimming, so an input of "   "
     * passes the check and sends "". Callback failures are only printed.
     */
    private void searchCallback(EditText key_et){
        closeSoftInput(key_et);
        if(getJsCallback()!=null&&key_et.getText().length()>0){
            try {
                getJsCallback().apply(key_et.getText().toString().trim());
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        super.initCommonTopRightTv(common_top_right_tv);
        common_top_right_tv.setText(R.string.cancle);
        common_top_right_tv.setVisibility(View.VISIBLE);

        common_top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the clicked view's window token before the screen
                // finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
    }


    @Override
    protected String getHtmlPath() {
        return "infor/search.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return InforSearchJsScope.class;
    }
}
