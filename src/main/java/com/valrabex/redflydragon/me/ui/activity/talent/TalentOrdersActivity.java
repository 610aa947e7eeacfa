/*
 * Shows an order list split into five tabs, each a TalentOrdersFragment created with its type
 * index 0 to 4 and held by a CommonTabAdapter in the view pager. initView builds the pages first
 * and then the title indicator, whose CommonNavigator draws one colour-changing title per entry in
 * titles plus an underline. ViewPagerHelper keeps pager and indicator in sync, and tapping a title
 * moves the pager to that index. The activity loads nothing itself: loadData and showContentView
 * are empty, so all requests and responses are handled in the fragments.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.adapter.CommonTabAdapter;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @description 代客订单列表 TalentOrdersActivity
 */
public class TalentOrdersActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mTitleIndicator)
    MagicIndicator mTitleIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Tab titles in the same order as the fragment types; getCount uses this length, so it must
     * match the five pages added in initView, or a title tap would target a page that does not
     * exist.
     */
    String[] titles = {"全部", "待支付", "待发货", "待收货", "已完成"};
    CommonTabAdapter adapter;



    @Override
    public int getViewLayout() {
        return R.layout.activity_talent_orders;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("代客订单列表");
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        fragmentList.add(TalentOrdersFragment.newInstance(0));
        fragmentList.add(TalentOrdersFragment.newInstance(1));
        fragmentList.add(TalentOrdersFragment.newInstance(2));
        fragmentList.add(TalentOrdersFragment.newInstance(3));
        fragmentList.add(TalentOrdersFragment.newInstance(4));
        // The adapter is set on the pager before initTitleIndicator runs, so the indicator is
        // bound to a pager that already has its pages.
        adapter = new CommonTabAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        initTitleIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    private void initTitleIndicator() {
        final CommonNavigator titleNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the bar's width instead of scrolling.
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Text size is given in pixels, scaled from 28 by AutoUtils against screen height;
                // the padding is 8dp converted to pixels on each side.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                int padding = UIUtil.dip2px(context, 8);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // ColorTransitionPagerTitleView blends between these two colours as the pager
                // scrolls toward or away from this tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(TalentOrdersActivity.this, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(TalentOrdersActivity.this, R.color.me_dbi));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it; each title moves the
                        // pager to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line height is 4 scaled by screen width, and wrap-content mode makes the
                // line span only the title text rather than the whole tab.
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(TalentOrdersActivity.this, R.color.me_dbi));
                return indicator;
            }

        });
        mTitleIndicator.setNavigator(titleNavigator);
        // Forwards the pager's scroll and page-selection callbacks to the indicator, so the
        // underline and title colours follow swipes.
        ViewPagerHelper.bind(mTitleIndicator, mViewPager);
    }

}
