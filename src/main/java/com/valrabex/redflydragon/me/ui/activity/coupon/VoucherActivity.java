/*
 * Hosts three voucher tabs in a ViewPager with a MagicIndicator title strip above it. initView
 * builds one VoucherFragment per title, passing the tab index, and hands them to CouponTabAdapter.
 * initIndicator then builds the strip and ties it to the pager. The activity issues no requests
 * itself, so showContentView and loadData are left empty.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.adapter.CouponTabAdapter;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Deprecated
public class VoucherActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    CouponTabAdapter adapter;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Titles read Unused, Used and Expired. Their order must match fragment indexes 0 to 2, and
     * their length sets the number of tabs in the strip.
     */
    String[] titles = {"未使用", "已使用", "已失效"};

    @Override
    public int getViewLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The page title reads cash vouchers.
        titleView.setCenterText("现金券");
        List<WrapperMvpFragment> list = new ArrayList<>();
        // One page per title, each page's argument being its index, as CouponActivity's vouchers.
        list.add(VoucherFragment.newInstance(0));
        list.add(VoucherFragment.newInstance(1));
        list.add(VoucherFragment.newInstance(2));
        // The fragment list order is the page order, so page i shows titles[i].
        adapter = new CouponTabAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        initIndicator(0);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void initIndicator(int minor) {
        CommonNavigator subtitleNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        subtitleNavigator.setAdjustMode(true);
        subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                // 5 dp is converted to pixels for the current screen density and used as left and
                // right padding.
                int padding = UIUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // Unselected titles use textSuper; the selected title and the underline share
                // colorState.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textSuper));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorState));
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
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 35 dp width set below rather than
                // at the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 35));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorState));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(subtitleNavigator);
        FragmentContainerHelper containerHelper = new FragmentContainerHelper(mIndicator);
        containerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        containerHelper.setDuration(300);
        // Keeps indicator and pager in step: swiping moves the underline, and title clicks change
        // the page through setCurrentItem.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
