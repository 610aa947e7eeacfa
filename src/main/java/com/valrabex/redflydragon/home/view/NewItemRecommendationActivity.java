/*
 * Shows a new-products page from a single request that returns both banner ads and a category
 * list. showContentView loads the first ad into the banner and builds a pager of category
 * fragments, then links the tab strip to it. initView sets only the title, so the pager and tabs
 * stay empty until the response arrives.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.view.MvpFragmentActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.adapter.NewItemFragmentPager;
import com.valrabex.redflydragon.home.vo.ItemCategoryInfoVo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

@Deprecated
public class NewItemRecommendationActivity extends MvpFragmentActivity<MvpBasePresenter> {

    @BindView(R.id.banner_iv)
    ImageView bannerIv;
    @BindView(R.id.item_cate_tab_layout)
    SlidingTabLayout itemCateTabLayout;
    @BindView(R.id.item_fragment_vp)
    ViewPager itemFragmentVp;

    @Override
    public int getViewLayout() {
        return R.layout.activity_new_item_recommendation;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Intent intent) {
        setTitle("新品首发");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/activity_activity/new", ItemCategoryInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Every response is cast to ItemCategoryInfoVo because only that one request is made.
        ItemCategoryInfoVo categoryInfoVo = (ItemCategoryInfoVo) dataVo;
        List<ItemCategoryInfoVo.AdsEntity> ads = categoryInfoVo.getAds();
        // Only the first ad is used; a null or empty list leaves the banner unchanged.
        if (ads != null && ads.size() != 0) {
            ImageManager.load(this, ads.get(0).getImg(), bannerIv);
        }
        itemFragmentVp.setAdapter(new NewItemFragmentPager(getSupportFragmentManager(), categoryInfoVo.getCate()));
        // Tabs are attached after the pager adapter is set, so the tab layout can read its pages
        // from it.
        itemCateTabLayout.setViewPager(itemFragmentVp);
    }
}
