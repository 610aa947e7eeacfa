/*
 * Builds one pager page per category. Each page is a HomeItemFragment keyed by the category's id,
 * and each tab title is the category's name.
 */
package com.valrabex.redflydragon.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrabex.mvp.adapter.CommonFragmentPagerAdapter;
import com.valrabex.redflydragon.home.ui.HomeItemFragment;
import com.valrabex.redflydragon.home.vo.ItemCategoryInfoVo;

import java.util.List;

@Deprecated
public class NewItemFragmentPager extends CommonFragmentPagerAdapter<ItemCategoryInfoVo.CateEntity> {
    public NewItemFragmentPager(FragmentManager fm, List<ItemCategoryInfoVo.CateEntity> mDataList) {
        super(fm, mDataList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getName();
    }

    @Override
    protected Fragment initFragment(ItemCategoryInfoVo.CateEntity data) {
        // The numeric id is passed as a string, e.g. 42 becomes "42", because that is what
        // newInstance takes.
        return HomeItemFragment.newInstance(Integer.toString(data.getId()),false);
    }
}
