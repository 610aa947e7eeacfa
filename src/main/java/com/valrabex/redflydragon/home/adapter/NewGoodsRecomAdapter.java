/*
 * Builds one pager page per category. Each page is a NewsItemFragment created from the
 * adapter-wide id and that category's id. Tab titles come from the category names.
 */
package com.valrabex.redflydragon.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrabex.mvp.adapter.CommonFragmentPagerAdapter;
import com.valrabex.redflydragon.home.ui.NewsItemFragment;
import com.valrabex.redflydragon.home.vo.NewGoodsRecomVo;

import java.util.List;

public class NewGoodsRecomAdapter extends CommonFragmentPagerAdapter<NewGoodsRecomVo.CateBean> {
    /**
     * Passed to every page's fragment, so all pages share it; only the category id differs between
     * pages.
     */
    int id;
    public NewGoodsRecomAdapter(FragmentManager fm, List<NewGoodsRecomVo.CateBean> mDataList, int id) {
        super(fm, mDataList);
        this.id=id;
    }

    @Override
    protected Fragment initFragment(NewGoodsRecomVo.CateBean data) {
        return NewsItemFragment.newInstance(id,data.id,false);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).name;
    }
}
