package com.pelsara.mashu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面内容区的 ViewPager，带自己的页面切换监听接口。
 */
public class LazyViewPager extends ViewPager {

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    // 把 OnPageChangeListener 接到 ViewPager 上的转接监听，替换监听时先移除旧的
    private ViewPager.OnPageChangeListener pageChangeAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置（替换）页面切换监听，null 表示不再监听
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (pageChangeAdapter != null) {
            removeOnPageChangeListener(pageChangeAdapter);
            pageChangeAdapter = null;
        }
        if (listener != null) {
            pageChangeAdapter = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    listener.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    listener.onPageScrollStateChanged(state);
                }
            };
            addOnPageChangeListener(pageChangeAdapter);
        }
    }
}
