package com.valrabex.redflydragon.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Order pages whose whole set can be swapped, e.g. the mall order tabs for the group-buy web page.
 */
public class OrdersAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mlist;
    private FragmentManager fm;

    public OrdersAdapter(FragmentManager fm, List<Fragment> mlist) {
        super(fm);
        this.fm = fm;
        this.mlist = mlist;
    }

    /**
     * The old pages are removed at once, so the state pager saves no state of theirs for the new
     * pages at the same positions.
     */
    public void setList(List<Fragment> list) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : mlist) {
            ft.remove(f);
        }
        ft.commit();
        fm.executePendingTransactions();

        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt from the current list after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}
