/*
 * News detail screen whose content comes from news/detail.html with NewsDetailJsScope as its JS
 * scope class, while CommonWebViewActivity supplies all remaining behaviour.
 */
package com.pelsara.mashu.activity.news;

import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.NewsDetailJsScope;

/**
 *  @description "新闻详情"Activity类
 */
public class NewsDetailActivity extends CommonWebViewActivity {

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        // The base setup of the title view is kept by calling super first, and only the text
        // differs per screen.
        super.initCommonTopCenterTv(common_top_center_tv);
        common_top_center_tv.setText(R.string.activity_title_news_detail);
    }

    @Override
    protected String getHtmlPath() {
        return "news/detail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return NewsDetailJsScope.class;
    }
}
