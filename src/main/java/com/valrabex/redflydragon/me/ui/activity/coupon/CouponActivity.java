/*
 * Coupon screen with two rows of tabs over a single ViewPager. The top row switches between two
 * sets of three fragments, the lower row picks a page within the current set, and a row for
 * redeeming a code is shown only on the first page. initView builds the adapter with the coupon
 * set, wires the code field, then sets up the top tabs and the lower tabs. The lower setup also
 * attaches the page-change listener that keeps the code row and the lower highlight in step with
 * the pager. A redeem request goes through the presenter, and its reply posts a CouponEvent on
 * EventBus.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.event.CouponEvent;
import com.valrabex.redflydragon.me.adapter.CouponTabAdapter;
import com.valrabex.redflydragon.utils.ParamsMap;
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

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.mTitleIndicator)
    MagicIndicator mTitleIndicator;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.et_coupon)
    EditText et_coupon;
    @BindView(R.id.btn_coupon)
    Button btn_coupon;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    @BindView(R.id.mCoupon_edit)
    LinearLayout mCoupon_edit;

    /**
     * Index of the top tab whose fragment set the adapter holds: 0 for initCoupons, 1 for
     * initVoucher. It is used to skip rebuilding when the current tab is tapped again, and is
     * shadowed by the parameters of initIndicator and onPageSelected.
     */
    private int position = 0;
    private CouponTabAdapter adapter;

    /**
     * Its length sets the number of top tabs, and each index must match a case in the top tab
     * click handler.
     */
    private String[] titles = {"优惠券", "现金券"};
    /**
     * One label per pager page, so its length must stay equal to the three fragments each init
     * method builds.
     */
    private String[] subtitles = {"未使用", "已使用", "已失效"};
    private CommonNavigator subtitleNavigator;
    private CommonNavigator titleNavigator;
    private FragmentContainerHelper subtitleContainerHelper;
    private FragmentContainerHelper titleContainerHelper;

    @Override
    public int getViewLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The adapter starts with the coupon set, which matches the field position starting at 0.
        adapter = new CouponTabAdapter(getSupportFragmentManager(), initCoupons());
        mViewPager.setAdapter(adapter);
        initEdit();
        initTitleIndicator();
        // Must run after initTitleIndicator has been called, because top tab clicks use
        // subtitleNavigator, which is only assigned here.
        initIndicator(0);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Replies are matched by URL substring, and a CouponEvent is posted to the default
        // EventBus for any subscriber to act on.
        if (url.contains("api/promo_voucher/recevice")) {
            showToast("兑换成功");
            EventBus.getDefault().post(new CouponEvent());
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    @OnClick(R.id.iv_back)
    void click() {
        onBackPressedSupport();
    }

    @OnClick(R.id.btn_exchange)
    void exchangeOnClick() {
        // Sends the field text as typed, with no trimming, under key "code", and asks for a plain
        // BaseVo reply.
        presenter.postData("api/promo_voucher/recevice", new ParamsMap().put("code", et_coupon.getText().toString()).get(), BaseVo.class);
    }

    /**
     * Builds three new fragments with arguments 0, 1 and 2 in the same order as subtitles, on
     * every call.
     */
    private List<WrapperMvpFragment> initCoupons() {
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(CouponFragment.newInstance(0));
        list.add(CouponFragment.newInstance(1));
        list.add(CouponFragment.newInstance(2));
        return list;
    }

    /**
     * Same three-page layout as initCoupons, also new instances on every call, used for the second
     * top tab.
     */
    private List<WrapperMvpFragment> initVoucher() {
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(VoucherFragment.newInstance(0));
        list.add(VoucherFragment.newInstance(1));
        list.add(VoucherFragment.newInstance(2));
        return list;
    }

    private void initEdit() {
        et_coupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables the redeem button with the active background;
                // clearing the field greys it out and makes it unclickable again.
                if (charSequence.toString().length() > 0) {
                    btn_coupon.setBackgroundResource(R.drawable.selector_bg_btn_state);
                    btn_coupon.setClickable(true);
                } else{
                    btn_coupon.setBackgroundResource(R.drawable.shape_bg_gray_good);
                    btn_coupon.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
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
                // This title view blends its text between the normal and selected colours as
                // selection moves.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Size is in pixels, scaled by AutoUtils from the design value 34.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                int p = UIUtil.dip2px(context, 12);
                simplePagerTitleView.setPadding(p, 0, p, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.textSuper));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The top row has no pager attached, so the helper is told directly which
                        // tab to highlight, even when the tab is already current.
                        titleContainerHelper.handlePageSelected(index);
                        switch (index) {
                            case 0:
                                // Tapping the current tab returns early, so the set is not rebuilt
                                // and the lower tabs and pager keep their page.
                                if (position != 0) {
                                    position = index;
                                    adapter.setList(initCoupons());
                                } else {
                                    return;
                                }
                                break;
                            case 1:
                                if (position != 1) {
                                    position = index;
                                    adapter.setList(initVoucher());
                                } else {
                                    return;
                                }
                                break;
                        }
                        // After a swap, the lower tabs are refreshed and both they and the pager
                        // go back to page 0. For example, coming from the third coupon page,
                        // tapping the second top tab shows voucher page 0. The direct
                        // onPageSelected call also covers the case where the pager is already on
                        // 0, when ViewPager reports no page change.
                        subtitleNavigator.notifyDataSetChanged();
                        subtitleNavigator.onPageSelected(0);
                        mViewPager.setCurrentItem(0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline width follows the title text rather than the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.textSuper));
                return indicator;
            }
        });
        mTitleIndicator.setNavigator(titleNavigator);
        // The helper animates the top indicator when handlePageSelected is called, with an
        // overshoot of tension 2 over 300 ms.
        titleContainerHelper = new FragmentContainerHelper(mTitleIndicator);
        titleContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        titleContainerHelper.setDuration(300);
    }

    /**
     * The parameter shadows the field position and only chooses the initial lower page, which is 0
     * from initView.
     */
    private void initIndicator(int position) {
        subtitleNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three lower tabs evenly across the indicator's width.
        subtitleNavigator.setAdjustMode(true);
        subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return subtitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(subtitles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                int p = UIUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(p, 0, p, 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(CouponActivity.this, R.color.textSuper));//设置未选中字体颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(CouponActivity.this, R.color.me_dbi));//设置选中字体颜色
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager is enough here, because the page-change listener below
                        // updates the highlight.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(CouponActivity.this, R.color.me_dbi));
                return indicator;
            }
        });
        mIndicator.setNavigator(subtitleNavigator);
        subtitleContainerHelper = new FragmentContainerHelper(mIndicator);
        // Added once, this listener keeps the code row visible only on page 0, hides it on pages 1
        // and 2, and moves the lower highlight to the selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mCoupon_edit.setVisibility(View.VISIBLE);
                } else {
                    mCoupon_edit.setVisibility(View.GONE);
                }
                subtitleContainerHelper.handlePageSelected(position);
            }
        });
        // Selects the starting page directly, because the listener does not fire for a page that
        // is already current.
        subtitleNavigator.onPageSelected(position);
        mViewPager.setCurrentItem(position);
    }

}
