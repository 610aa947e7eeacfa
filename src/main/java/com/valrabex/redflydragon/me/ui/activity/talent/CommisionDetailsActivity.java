/*
 * Shows commission records in three swipeable tabs. initView builds one
 * CommisionDetailsListFragment per tab with type 0, 1 and 2 and hands them to a CommonTabAdapter
 * on the view pager. It then wires a MagicIndicator tab strip whose titles come from the titles
 * array. Tapping a tab moves the pager, and ViewPagerHelper.bind keeps the strip in step with
 * swipes. The activity itself loads no data; each fragment fetches its own list.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 类描述：佣金明细
 *
 */

public class CommisionDetailsActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mTitleIndicator)
    MagicIndicator mTitleIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    private CommonTabAdapter adapter;
    /**
     * Tab labels in pager order. Entry i must match the fragment created with newInstance(i), and
     * the array length sets the tab count returned by getCount.
     */
    private String[] titles = new String[]{"全部", "收入", "支出"};

    @Override
    public int getViewLayout() {
        return R.layout.activity_commision_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("佣金明细");
        // Fragment order fixes each tab's filter: position 0 gets type 0 for all records, 1 gets
        // income and 2 gets spending, matching the titles array.
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(CommisionDetailsListFragment.newInstance(0));
        list.add(CommisionDetailsListFragment.newInstance(1));
        list.add(CommisionDetailsListFragment.newInstance(2));
        adapter = new CommonTabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter, so the tab strip is bound to a pager that already has its pages.
        initTitleIndicator();
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }


    private void initTitleIndicator() {

        CommonNavigator titleNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // them scroll.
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
                simplePagerTitleView.setTextSize(14);
                // Unselected titles use textSuper and the selected one uses me_dbi;
                // ColorTransitionPagerTitleView blends between the two while the pager is swiped.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(CommisionDetailsActivity.this, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(CommisionDetailsActivity.this, R.color.me_dbi));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline height is 4 scaled by AutoUtils to the screen width, and it uses
                // the same color as the selected title.
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(CommisionDetailsActivity.this, R.color.me_dbi));
                return indicator;
            }
        });
        mTitleIndicator.setNavigator(titleNavigator);
        // Forwards the pager's scroll and selection events to the strip, so swipes move the
        // underline and the title colors.
        ViewPagerHelper.bind(mTitleIndicator, mViewPager);
    }

}
