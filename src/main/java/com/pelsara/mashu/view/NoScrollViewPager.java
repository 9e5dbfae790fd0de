/*
 * Lets a flag turn off the pager's swipe handling while setCurrentItem keeps working; the flag
 * starts false, so it behaves as a normal pager until setNoScroll(true).
 */
package com.pelsara.mashu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势滑动的 LazyViewPager：setNoScroll(true) 后只能用代码（setCurrentItem）切换页面。
 */
public class NoScrollViewPager extends LazyViewPager {

    /**
     * Read on every touch event, so a change takes effect with the next event.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 禁止滑动时不处理触摸，事件交还给父布局
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滑动时不拦截，子 view（网页）照常收到触摸
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
