/*
 * Turns a list into ViewPager pages: getCount gives one page per item, and getItem asks the
 * subclass to build the fragment for the item at that position.
 */
package com.valrabex.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per data item; the page's fragment comes from {@link #initFragment}.
 */
public abstract class CommonFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    protected List<T> mDataList;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<T> mDataList) {
        super(fm);
        this.mDataList = mDataList;
    }

    protected abstract Fragment initFragment(T data);

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
        // not already hold, so initFragment runs once per page while that fragment is kept.
        return initFragment(mDataList.get(position));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }
}
