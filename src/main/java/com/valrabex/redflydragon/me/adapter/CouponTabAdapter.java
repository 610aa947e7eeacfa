/*
 * Supplies coupon tab fragments to a ViewPager from a replaceable list and records which page is
 * currently shown. setList removes the old fragments from the FragmentManager before switching
 * lists. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager drop
 * every page and rebuild it from the new list.
 */
package com.valrabex.redflydragon.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;

import java.util.List;

public class CouponTabAdapter extends FragmentStatePagerAdapter {
	private List<WrapperMvpFragment> mlist;
	FragmentManager fm;

	/**
	 * Index of the page the pager last reported as primary; getCurrentPosition reads it.
	 */
	private int position;

	public CouponTabAdapter(FragmentManager fm, List<WrapperMvpFragment> mlist) {
		super(fm);
		this.fm = fm;
		this.mlist = mlist;
	}

    public void setList(List<WrapperMvpFragment> list) {
        if (mlist != null) {
            // Removes the old fragments in one transaction and runs it at once, so they are gone
            // before the pager asks for the new list's fragments.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : mlist) {
                ft.remove(f);
            }

            ft.commit();
            fm.executePendingTransactions();
        }

        mlist = list;
        notifyDataSetChanged();
    }

	public int getCurrentPosition() {
		return position;
	}

	@Override
	public Fragment getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager calls setPrimaryItem for the page being shown, so this keeps the current index
		// up to date as the user swipes.
		this.position = position;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}


}
