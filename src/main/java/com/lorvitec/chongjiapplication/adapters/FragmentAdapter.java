/*
 * Supplies YViewPager pages from the fragment list it is given: getItem returns the fragment at
 * that index and getCount returns the list size. The list is kept by reference, so its current
 * size is read on every getCount.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import cn.youngkaaa.yviewpager.YFragmentPagerAdapter;

/**
 * Pages over a fixed list of fragments for a YViewPager, in list order.
 */
public class FragmentAdapter extends YFragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
