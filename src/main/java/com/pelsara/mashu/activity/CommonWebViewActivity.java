/*
 * Template for screens that show a local HTML page in a Crosswalk XWalkView under a fixed top bar.
 * onCreate sets the layout, looks up the bar and web view widgets, runs an overridable init hook
 * for each widget, then injects the JS bridge scope into the web view. Subclasses supply the page
 * path and may override hooks to change the bar, the scope class or the view listener. By default
 * only the back icon and an empty title are shown. Lifecycle and activity-result events are passed
 * on to the web view so that its timers and page follow the activity.
 */
package com.pelsara.mashu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvotro.android.xwalkbridge.ScriptAndStorage;
import cn.alvotro.android.xwalkbridge.listen.XWalkViewListener;

import com.pelsara.mashu.R;
import com.pelsara.mashu.hybrid.jsinterface.BaseJsInterface;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;
import com.pelsara.mashu.layout.WebviewInnerTopLayout;
import com.umeng.socialize.UMShareAPI;

import org.xwalk.core.XWalkView;

public abstract class CommonWebViewActivity extends BaseActivity {

    //整个webview外面的layout
    private WebviewInnerTopLayout webviewInnerTopLayout;

    //整个layout
    protected RelativeLayout common_top_layout;
    //左边文本
    private TextView common_top_left_tv;
    //左边图标
    private ImageView common_top_left_iv;
    //中间文本
    private TextView common_top_center_tv;
    //右边图标
    private ImageView common_top_right_iv;
    //右边文本
    private TextView common_top_right_tv;

    /**
     * Set in initViews; the lifecycle handlers check it for null before use.
     */
    private XWalkView common_webview;


    private RelativeLayout common_top_search_layout;
    //搜索按钮
    private ImageView common_top_search_icon_iv;
    //搜索叉
    private ImageView common_top_search_delete_iv;
    //搜索文本框
    private EditText common_top_search_key_et;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout must be set before initViews looks views up, the hooks in
        // initListener need those views, and the page load started in initCommonWebView is
        // requested before initDatas injects the bridge.
        initContentView();
        initViews();
        initListener();
        initDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (common_webview != null) {
            // Stops the page's JS timers and marks the view hidden while the screen is in the
            // background; onResume undoes both.
            common_webview.pauseTimers();
            common_webview.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (common_webview != null) {
            common_webview.resumeTimers();
            common_webview.onShow();
        }
    }

    /**
     * Reloads only when the user returns to the screen (resume count above 1), so the first
     * showing is not loaded twice. Nothing in this class calls it; a subclass has to call it
     * itself, for example from onResume.
     */
    protected void resumeReload() {
        if (getResumeCount() > 1) {
            getCommonWebview().reload(XWalkView.RELOAD_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (common_webview != null) {
            common_webview.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (common_webview != null) {
            common_webview.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 with result code 101 reloads the page. Other results are only passed to
        // the web view and the share SDK.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 101:
                        common_webview.reload(XWalkView.RELOAD_NORMAL);
                        break;
                }
                break;
            default:
                break;
        }

        // Passes the result to the share SDK, ignoring any failure.
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (common_webview != null) {
            common_webview.onNewIntent(intent);
        }
    }


    /*根据子类的布局，将子类布局中需要使用的控件，在baseactiivty的layout文件中，找到了相应的view*/
    private void initViews() {
        // Built in code with this activity rather than looked up by id like the views below.
        webviewInnerTopLayout = new WebviewInnerTopLayout(this);
        common_top_layout = (RelativeLayout) findViewById(R.id.common_top_layout);
        common_top_left_tv = (TextView) findViewById(R.id.common_top_left_tv);
        common_top_left_iv = (ImageView) findViewById(R.id.common_top_left_iv);
        common_top_center_tv = (TextView) findViewById(R.id.common_top_center_tv);
        common_top_right_iv = (ImageView) findViewById(R.id.common_top_right_iv);
        common_top_right_tv = (TextView) findViewById(R.id.common_top_right_tv);
        common_webview = (XWalkView) findViewById(R.id.common_webview);

        common_top_search_layout = (RelativeLayout) findViewById(R.id.common_top_search_layout);
        common_top_search_icon_iv = (ImageView) findViewById(R.id.common_top_search_icon_iv);
        common_top_search_delete_iv = (ImageView) findViewById(R.id.common_top_search_delete_iv);
        common_top_search_key_et = (EditText) findViewById(R.id.common_top_search_key_et);
    }

    /*对控件进行初始化*/
    private void initListener() {
        initCommonWebView(common_webview);
        initWebviewInnerTopLayout(webviewInnerTopLayout);
        initCommonTopLayout(common_top_layout);
        initCommonTopLeftTv(common_top_left_tv);
        initCommonTopLeftIv(common_top_left_iv);
        initCommonTopRightIv(this.common_top_right_iv);
        initCommonTopCenterTv(common_top_center_tv);
        initCommonTopRightTv(common_top_right_tv);

        // The four search widgets are handed over together so that one override can set up the
        // whole search bar.
        initCommonTopSearchLayout(common_top_search_layout, common_top_search_icon_iv, common_top_search_delete_iv, common_top_search_key_et);
    }

    /*对页面所需要的数据进行初始化*/
    private void initDatas() {
        // Uses the overridable scope class and listener, so a subclass changes the bridge by
        // overriding getJsScopeClass or getXWalkViewListener.
        ScriptAndStorage.injectWebView(common_webview, getJsScopeClass(),null,getXWalkViewListener());
    }

    /**
     * An overriding layout must still hold every id that initViews looks up, or findViewById
     * returns null and the default hooks throw on those views.
     */
    protected void initContentView() {
        setContentView(R.layout.common_webview);
    }

    protected abstract String getHtmlPath();

    protected void initCommonWebView(XWalkView common_webview) {
        common_webview.load("file:///android_asset/html/views/" + getHtmlPath(), null);
    }


    /**
     * Hidden by default; a subclass can override this to show it.
     */
    protected void initWebviewInnerTopLayout(WebviewInnerTopLayout webviewInnerTopLayout) {
        webviewInnerTopLayout.layout.setVisibility(View.GONE);
    }


    protected void initCommonTopLayout(RelativeLayout common_top_layout) {
    }

    protected void initCommonTopLeftTv(TextView common_top_left_tv) {
        common_top_left_tv.setVisibility(View.GONE);
        common_top_left_tv.setText("");
    }

    /**
     * The only bar item shown by default; tapping it behaves like the back key.
     */
    protected void initCommonTopLeftIv(ImageView common_top_left_iv) {
        common_top_left_iv.setVisibility(View.VISIBLE);
        common_top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnim();
            }
        });
    }

    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        common_top_center_tv.setVisibility(View.VISIBLE);
        common_top_center_tv.setText("");
    }

    /**
     * Hidden by default, with any earlier click listener removed.
     */
    protected void initCommonTopRightIv(ImageView common_top_right_iv) {
        common_top_right_iv.setVisibility(View.GONE);
        common_top_right_iv.setOnClickListener(null);
    }

    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        common_top_right_tv.setVisibility(View.GONE);
        common_top_right_tv.setText("");
    }

    /**
     * The search bar is hidden by default; an override receives all four of its widgets.
     */
    protected void initCommonTopSearchLayout(RelativeLayout common_top_search_layout, ImageView common_top_search_icon_iv, ImageView common_top_search_delete_iv, EditText common_top_search_key_et) {
        common_top_search_layout.setVisibility(View.GONE);
    }


    /**
     * Scope class injected into the web view by initDatas.
     */
    protected Class getJsScopeClass() {
        return BaseJsScope.class;
    }

    /**
     * By default no view listener is passed to the injection.
     */
    protected XWalkViewListener getXWalkViewListener() {
        return null;
    }


    /**
     * Each call returns a new BaseJsInterface bound to this activity.
     */
    protected Object getJavascriptInterface() {
        return new BaseJsInterface(this);
    }

    public XWalkView getCommonWebview() {
        return common_webview;
    }

}
