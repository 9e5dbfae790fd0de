/*
 * A ViewPager with only its constructors and a listener interface, whose implementations can be
 * passed anywhere a ViewPager.OnPageChangeListener is accepted.
 */
package com.pelsara.mashu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面内容区的 ViewPager，带自己的页面切换监听接口（经 ViewPager 的 setOnPageChangeListener 设置）。
 */
public class LazyViewPager extends ViewPager {

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
