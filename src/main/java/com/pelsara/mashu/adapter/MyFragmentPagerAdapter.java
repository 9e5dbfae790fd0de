/*
 * Supplies a fixed list of fragments to a ViewPager by position. The list is kept by reference, so
 * it must not shrink while the pager still shows its pages.
 */
package com.pelsara.mashu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面 ViewPager 的适配器：第 i 页就是列表中的第 i 个 Fragment。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragmentsList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }
}
