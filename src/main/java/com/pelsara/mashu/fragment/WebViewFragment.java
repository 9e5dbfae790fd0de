/*
 * Hosts one page in a Crosswalk view that belongs to this fragment alone. newInstance stores the
 * url and scope class in the arguments, and onCreateView builds the view from them. The lifecycle
 * callbacks then pause, resume and destroy that view in step with the fragment.
 */
package com.pelsara.mashu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alvotro.android.xwalkbridge.ScriptAndStorage;

import org.xwalk.core.XWalkView;

/**
 * 主界面每个标签页的内容：一个自己的 XWalkView，注入该页的 JsScope 后加载 url。
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_SCOPE_CLASS = "scopeClass";

    private XWalkView webView;

    /**
     * @param url        页面地址
     * @param scopeClass 注入到页面的 JsScope 类
     */
    public static WebViewFragment newInstance(String url, Class scopeClass) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        // A Class object is Serializable, so it can travel in the Bundle and is back in the
        // arguments when the fragment is re-created.
        args.putSerializable(ARG_SCOPE_CLASS, scopeClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new XWalkView(getActivity(), (AttributeSet) null);
        // Injection comes before load so the scope is already in place when the page starts
        // running.
        ScriptAndStorage.injectWebView(webView, (Class) getArguments().getSerializable(ARG_SCOPE_CLASS));
        webView.load(getArguments().getString(ARG_URL), null);
        return webView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.onDestroy();
            // Clearing the field makes any later onPause or onResume skip the destroyed view.
            webView = null;
        }
    }
}
