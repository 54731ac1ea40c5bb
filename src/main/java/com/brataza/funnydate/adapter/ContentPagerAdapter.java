/*
 * Pager adapter that serves a fixed list of fragments, one per page, in list order.
 */
package com.brataza.funnydate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 里放固定几个 Fragment 的适配器
 */
public class ContentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is kept by reference, and getCount follows its size on every call.
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
