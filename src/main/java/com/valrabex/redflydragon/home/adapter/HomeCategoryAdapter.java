/*
 * Supplies the pages of a fragment pager from a list of category navigation entries, one page per
 * entry. getItem chooses each page from the entry's type string, and getCount reports the list
 * size, so list order is page order.
 */
package com.valrabex.redflydragon.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.ui.GlobalSaleFragment;
import com.valrabex.redflydragon.home.ui.HomeChannelFragment;
import com.valrabex.redflydragon.home.ui.HomeIndexFragment;
import com.valrabex.redflydragon.home.vo.CateNavVo;

import java.util.List;

public class HomeCategoryAdapter extends FragmentStatePagerAdapter {

    private List<CateNavVo.ListBean> list;

    public HomeCategoryAdapter(FragmentManager fm, List<CateNavVo.ListBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        CateNavVo.ListBean data = list.get(position);
        WrapperMvpFragment fragment = null;
        switch (data.type) {
            case "INDEX":
                fragment = HomeIndexFragment.newInstance();
                break;
            case "PRODUCT_CATE":
                fragment = HomeChannelFragment.newInstance(data.targetId, true);
                break;
            case "OVERSEA":
                fragment = GlobalSaleFragment.newInstance();
                break;
            case "ACTIVITY":
                break;
        }
        // ACTIVITY and any type not listed leave fragment null, so a plain empty Fragment is
        // returned instead of null.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return list == null ? 0 : list.size();
    }

}
