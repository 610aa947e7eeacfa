/*
 * Shows orders under two levels of tabs: a top indicator switches between the mall group and the
 * groupon group, and a secondary indicator picks a status page in the ViewPager. The subtitles
 * field is shared by the secondary navigator's adapter and the top tab click handler. It always
 * points at one of the two title arrays, and comparing references tells which group is active. The
 * mall group has five MallOrdersFragment pages, one per subtitle. The groupon group has one web
 * fragment and hides the secondary indicator. initView must create the pager adapter before
 * initIndicator, because initIndicator selects the starting page.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.OrdersAdapter;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrdersActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mTitleIndicator)
    MagicIndicator mTitleIndicator;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    OrdersAdapter adapter;
    /**
     * Drives the top indicator's selection animation by hand, since the top tabs are not tied to
     * any pager.
     */
    FragmentContainerHelper titleContainerHelper;
    /**
     * Moves the secondary indicator; it is fed from the pager's page-change listener.
     */
    FragmentContainerHelper subtitleContainerHelper;

    CommonNavigator titleNavigator;
    CommonNavigator subtitleNavigator;
    private String[] titles = {"商城订单", "拼团订单"};
    private String[] mallSubtitles = {"全部", "待付款", "待发货", "待收货", "待评价",};
    private String[] grouponSubtitles = {"全部", "组团中", "已组团", "组团失败",};
    /**
     * Starts on the mall titles so the first tab set matches the pages from initMalls.
     */
    private String[] subtitles = mallSubtitles;

    /**
     * Index of the secondary tab to open first, read from the "minor" extra with a default of 0.
     * For the mall group it runs from 0 to 4.
     */
    private int minor;


    /**
     * The tab index travels under the "minor" key that initView reads.
     */
    public static Intent getIntent(Context context, int tab) {
        return new Intent(context, OrdersActivity.class)
                .putExtra("minor", tab);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        minor = intent.getIntExtra("minor", 0);
        adapter = new OrdersAdapter(getSupportFragmentManager(), initMalls());
        mViewPager.setAdapter(adapter);
        initTitleIndicator();
        initIndicator(minor);


    }

    @OnClick(R.id.iv_back)
    void click() {
        onBackPressedSupport();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    /**
     * Builds new fragments on every call, one per mall subtitle, each created with its own
     * position from 0 to 4.
     */
    private List<Fragment> initMalls() {
        List<Fragment> list = new ArrayList<>();
        list.add(MallOrdersFragment.newInstance(0));
        list.add(MallOrdersFragment.newInstance(1));
        list.add(MallOrdersFragment.newInstance(2));
        list.add(MallOrdersFragment.newInstance(3));
        list.add(MallOrdersFragment.newInstance(4));
        return list;
    }

    /**
     * A single page whose URL template is passed on as-is, with its %s placeholder still in it.
     * The four groupon titles are never shown as tabs because this group hides the secondary
     * indicator.
     */
    private List<Fragment> initWebGroupons() {
        List<Fragment> list = new ArrayList<>();
        list.add(GrouponOrderWebFragment.newInstance("mobile/member_order/index?stype=%s&groupBuyType=NORMAL"));
        return list;
    }

    private void initTitleIndicator() {
        titleNavigator = new CommonNavigator(this);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // The text size scales with screen height through AutoUtils, from a base of 34.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                int padding = UIUtil.dip2px(context, 12);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.textSuper));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the top indicator first, so a tap on the already active tab still
                        // updates it before the early return below.
                        titleContainerHelper.handlePageSelected(index);
                        switch (index) {
                            case 0:
                                // A reference comparison is enough because subtitles only ever
                                // holds mallSubtitles or grouponSubtitles. Tapping the group that
                                // is already shown returns early and leaves the pages and the
                                // current page untouched.
                                if (subtitles != mallSubtitles) {
                                    mIndicator.setVisibility(View.VISIBLE);
                                    subtitles = mallSubtitles;
                                    // Swaps in freshly built mall pages and shows the secondary
                                    // indicator again.
                                    adapter.setList(initMalls());
                                } else {
                                    return;
                                }
                                break;
                            case 1:
                                if (subtitles != grouponSubtitles) {
                                    mIndicator.setVisibility(View.GONE);
                                    subtitles = grouponSubtitles;
                                    adapter.setList(initWebGroupons());
                                } else {
                                    return;
                                }
                                break;
                        }
                        // Rebuilds the secondary tabs from the new subtitles and resets both the
                        // tabs and the pager to the first page. For example, switching from mall
                        // page 3 to groupon leaves one page and the pager on 0.
                        subtitleNavigator.notifyDataSetChanged();
                        subtitleNavigator.onPageSelected(0);
                        mViewPager.setCurrentItem(0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.textSuper));
                return linePagerIndicator;
            }
        });
        mTitleIndicator.setNavigator(titleNavigator);
        // Created after setNavigator, because the helper drives the navigator that is attached to
        // this indicator.
        titleContainerHelper = new FragmentContainerHelper(mTitleIndicator);
        // Selection changes animate over 300 ms with an overshoot of tension 2.
        titleContainerHelper.setInterpolator(new OvershootInterpolator(2));
        titleContainerHelper.setDuration(300);
    }

    private void initIndicator(int minor) {
        subtitleNavigator = new CommonNavigator(this);
        subtitleNavigator.setAdjustMode(true);
        subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read at each notifyDataSetChanged, so switching groups changes the
                // number of tabs, five versus four.
                return subtitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(subtitles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                int padding = UIUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(OrdersActivity.this, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(OrdersActivity.this, R.color.me_dbi));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the indicator follows through the page-change
                        // listener below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(OrdersActivity.this, R.color.me_dbi));
                return indicator;
            }
        });
        mIndicator.setNavigator(subtitleNavigator);
        subtitleContainerHelper = new FragmentContainerHelper(mIndicator);
        // Keeps the secondary indicator in step with both swipes and programmatic setCurrentItem
        // calls.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                subtitleContainerHelper.handlePageSelected(position);
            }
        });
        // Selects the navigator directly because a pager already at 0 fires no page-selected
        // callback when minor is 0. For example, getIntent(context, 2) opens the third mall page,
        // 待发货.
        subtitleNavigator.onPageSelected(minor);
        mViewPager.setCurrentItem(minor);
    }
}
