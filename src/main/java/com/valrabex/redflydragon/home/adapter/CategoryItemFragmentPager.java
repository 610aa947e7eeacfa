package com.valrabex.redflydragon.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.valrabex.mvp.adapter.CommonFragmentPagerAdapter;
import com.valrabex.redflydragon.home.view.GlobalItemRecommendationFragment;
import com.valrabex.redflydragon.home.view.HomeHeatRecommendFragment;
import com.valrabex.redflydragon.home.view.ItemListFragment;
import com.valrabex.redflydragon.home.vo.CateNavVo;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 分类 - 标签页
 */
@Deprecated
public class CategoryItemFragmentPager extends CommonFragmentPagerAdapter<CateNavVo.ListBean> {

    /**
     * Pager adapter with one tab per CateNavVo.ListBean entry, titled with the entry's name; the
     * fragment for each tab is chosen by the entry's type string. destroyItem is overridden with
     * an empty body.
     */
    public CategoryItemFragmentPager(FragmentManager fm, List<CateNavVo.ListBean> mDataList) {
        super(fm, mDataList);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the name of the entry at the same position in the data list.
        return mDataList.get(position).name;
    }

    @Override
    protected Fragment initFragment(CateNavVo.ListBean data) {
        SupportFragment fragment = null;
        // INDEX gives the heat-recommend page, PRODUCT_CATE gives an item list for targetId, and
        // OVERSEA gives the global recommendation page. Any other type leaves fragment null, and
        // null is returned. A null type makes the string switch throw NullPointerException.
        switch (data.type) {
            case "INDEX":
                fragment = HomeHeatRecommendFragment.newInstance();
                break;
            case "PRODUCT_CATE":
                fragment = ItemListFragment.newInstance(data.targetId, true);
                break;
            case "OVERSEA":
                fragment = GlobalItemRecommendationFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * The empty body means nothing happens when the pager releases a page, so the superclass's own
     * removal step does not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
