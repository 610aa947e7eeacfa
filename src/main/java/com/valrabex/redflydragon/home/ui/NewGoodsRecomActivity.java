/*
 * Activity that shows recommended goods as pages of a ViewPager, with a scrollable tab strip above
 * them. The tab titles and the pages both come from NewGoodsRecomVo.getAdapterData(), so a tab
 * index and a page index refer to the same entry. initView reads the id extra and builds the
 * navigator. loadData then hides the banner and calls handle, which installs the pager adapter and
 * makes the navigator rebuild its tabs. That order matters, since handle uses the navigator set up
 * in initIndicator; showContentView has nothing to do because nothing is requested from the
 * network.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.NewGoodsRecomAdapter;
import com.valrabex.redflydragon.home.vo.NewGoodsRecomVo;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @description 好物推荐
 */

public class NewGoodsRecomActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mConvenientBanner)
    ConvenientBanner mConvenientBanner;
    /**
     * Extra read in initView, 0 when absent, and passed on to the pages through
     * NewGoodsRecomAdapter.
     */
    private int id;

    /**
     * Callers start this screen with the id that the pages receive.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, NewGoodsRecomActivity.class).putExtra("id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_new_goods_recom;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        id = intent.getIntExtra("id", 0);
        titleView.setCenterText("好物推荐");
        initIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mConvenientBanner.setVisibility(View.GONE);
        // The argument is not read; the pager content is built from local data.
        handle(null);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    //    ViewPager顶部选项别处理
    private void handle(BaseVo dataVo) {

        NewGoodsRecomAdapter pagerAdapter = new NewGoodsRecomAdapter(getSupportFragmentManager(), NewGoodsRecomVo.getAdapterData(), id);
        mViewPager.setAdapter(pagerAdapter);
        // The navigator was created before the pager had an adapter, so it must be told to
        // re-query getCount and rebuild the tabs.
        mIndicator.getNavigator().notifyDataSetChanged();

    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 rather than failing when no data is available, which gives an empty
                // tab strip.
                return NewGoodsRecomVo.getAdapterData() == null ? 0 : NewGoodsRecomVo.getAdapterData().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(NewGoodsRecomVo.getAdapterData().get(index).name);
                // AutoUtils.getPercentWidthSize converts design sizes to pixels for the current
                // screen width, hence the COMPLEX_UNIT_PX unit.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                simplePagerTitleView.setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(NewGoodsRecomActivity.this,R.color.textSuper));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(NewGoodsRecomActivity.this,R.color.me_dbi));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps straight to its page without the scroll animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                // The underline is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(NewGoodsRecomActivity.this,R.color.me_dbi));
                return indicator;
            }
        });

        mIndicator.setNavigator(navigator);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(NewGoodsRecomVo.getAdapterData().size());
        // Keeps the tab selection and the underline in step with pager swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
