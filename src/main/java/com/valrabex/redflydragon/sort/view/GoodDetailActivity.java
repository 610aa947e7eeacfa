/*
 * Hosts a product screen as a two-page pager, product info first and graphic details second, under
 * a custom title bar. The title bar's look follows both the selected page and the scroll position.
 * Page changes and title-tab clicks are broadcast as GoodFragmentEvent, whose handler restyles the
 * title. The views needed for scroll tracking arrive later through GoodActivityEvent; its handler
 * sizes the title under the status bar and calls initListeners. The scroll listener stores the
 * title alpha in a field so that the page-0 restyle can restore it. Clicks also post
 * GoodDetailTwoEvent from the share icon and MainEvent before going home.
 */
package com.valrabex.redflydragon.sort.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.me.adapter.CouponTabAdapter;
import com.valrabex.redflydragon.sort.event.GoodActivityEvent;
import com.valrabex.redflydragon.sort.event.GoodDetailTwoEvent;
import com.valrabex.redflydragon.sort.event.GoodFragmentEvent;
import com.valrabex.redflydragon.sort.widget.NoScrollViewPager;
import com.valrabex.redflydragon.sort.widget.SlideDetailsLayout;
import com.valrabex.redflydragon.utils.Utils;
import com.valrabex.redflydragon.utils.statusutils.StatusBarUtil;
import com.valrabex.redflydragon.widget.SolvePagerView;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodDetailActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.return_iv)
    ImageView returmIv;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    /**
     * Two-page adapter built in initView; its current position decides what a goods-tab click
     * does.
     */
    private CouponTabAdapter adapter;
    private int good_id;
    private boolean isValet;
    private String id;
    /**
     * Last title alpha, 0 to 255, written by the scroll listener and reused when page 0 is
     * restyled without a preceding tab click.
     */
    private float alpha;
    /**
     * Set by a goods-tab click and cleared by the next GoodFragmentEvent handled; while set, that
     * handler keeps the title tab text fully transparent.
     */
    private boolean isclick = false;
    private int position = 0;
    private int count =0;
    private int mType;

    /**
     * The overloads differ only in which extras they set. For any extra left out, initView falls
     * back to good_id 0, type 1, isValet false and a null id.
     */
    public static Intent getIntent(Context context, int id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good_id", id);
        return intent;
    }

    public static Intent getIntent(Context context, int id, boolean isValet) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good_id", id);
        intent.putExtra("isValet", isValet);
        return intent;
    }

    public static Intent getIntent(Context context, String id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }
    public static Intent getIntent(Context context, int id, int type) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good_id", id);
        intent.putExtra("type",type);
        return intent;
    }
    /**
     * Restyles the title bar for the page in event.index. Index 1 gives an opaque white bar, a
     * larger red detail tab and black icons. Any other index returns to the fading bar with white
     * icons and a larger goods tab.
     */
    @Subscribe
    public void onEvent(GoodFragmentEvent event) {
        if (event.index == 1) {
            goods.setTextColor(Color.parseColor("#000000"));
            // The AutoUtils-scaled pixel sizes are used directly.
            goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
            detail.setTextColor(Color.parseColor("#d03519"));
            detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(32));
            llTitle.setBackgroundColor(Color.parseColor("#ffffff"));
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            returmIv.setImageResource(R.drawable.back_black_icon);
            homeIv.setImageResource(R.drawable.home_black_icon);
            shareIv.setImageResource(R.drawable.fenxiang_black_icon);
        } else {
            // After a goods-tab click, only the tab text is made fully transparent and the
            // background is left as it is. Otherwise all three colours take the alpha last stored
            // by the scroll listener, for example 127 after scrolling to 400.
            if (isclick) {
                goods.setTextColor(Color.argb(0, 208, 53, 25));
                detail.setTextColor(Color.argb(0, 0, 0, 0));
            } else {
                goods.setTextColor(Color.argb((int) alpha, 208, 53, 25));
                detail.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                llTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            }
            goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(32));
            detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            returmIv.setImageResource(R.drawable.back_white_icon1);
            homeIv.setImageResource(R.drawable.home_white_icon1);
            shareIv.setImageResource(R.drawable.fenxiang_white_icon1);
        }
        // Cleared on every event, so a click influences only one restyle.
        isclick = false;
    }

    /**
     * Stores the page views in fields that initListeners and the goods-tab click use. A goods
     * click on page 0 dereferences scrollView and slideDetail, so it depends on this event having
     * arrived first.
     */
    @Subscribe
    public void onEvent(GoodActivityEvent event) {
        if(count>1)return;
            LinearLayout llOffset = event.goodlin;
            bannerPager = event.bannerPager;
            slideDetail = event.slideDetail;
            scrollView = event.scrollView;
            ViewGroup.LayoutParams params = llTitle.getLayoutParams();
            // The bar is made taller by the status bar height and padded down by the same amount,
            // so its content sits below the translucent status bar. For example, a status bar of
            // 24 gives the scaled height for 96, while the padding stays an unscaled 24.
            params.height = AutoUtils.getPercentHeightSize(Utils.getStatusBarHeight(this) + 72);
            llTitle.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
            llTitle.setLayoutParams(params);
            // Makes the status bar translucent over llOffset, then pulls llOffset up by a quarter
            // of the status bar height with a negative top margin. The cast below requires
            // llOffset's parent to be a LinearLayout.
            StatusBarUtil.setTranslucentForImageView(this, llOffset);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llOffset.getLayoutParams();
            params1.setMargins(0, -StatusBarUtil.getStatusBarHeight(this) / 4, 0, 0);
            llOffset.setLayoutParams(params1);
            initListeners();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_gooddetail_one;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // The extras are read here because initCoupons needs them to build the first fragment.
        mType = getIntent().getIntExtra("type",1);
        good_id = getIntent().getIntExtra("good_id", 0);
        id = getIntent().getStringExtra("id");
        isValet = getIntent().getBooleanExtra("isValet", false);
        // The pager holds GoodDetailFragment at index 0 and GraphicFragment at index 1, matching
        // the 0/1 values of GoodFragmentEvent.
        adapter = new CouponTabAdapter(getSupportFragmentManager(), initCoupons());
        vp_content.setAdapter(adapter);
        initIndicator(0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    private List<WrapperMvpFragment> initCoupons() {
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(GoodDetailFragment.newInstance(good_id, isValet, id,mType));
        list.add(new GraphicFragment());
        return list;
    }

    /**
     * Set from GoodActivityEvent and null until it arrives.
     */
    private NestedScrollView scrollView;
    private SlideDetailsLayout slideDetail;
    private SolvePagerView bannerPager;

    /**
     * Starts the title fully transparent with the goods tab at the larger size. It also turns each
     * page selection into a GoodFragmentEvent, so page swipes restyle the title through the same
     * handler as tab clicks.
     */
    private void initIndicator(int minor) {
        llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        goods.setTextColor(Color.argb(0, 208, 53, 25));
        goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(32));
        detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
        view1.setBackgroundColor(Color.argb(0, 208, 53, 25));
        detail.setTextColor(Color.argb(0, 0, 0, 0));
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position==0) {
                    EventBus.getDefault().post(new GoodFragmentEvent(0));
                } else {
                    EventBus.getDefault().post(new GoodFragmentEvent(1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initListeners() {
        ViewTreeObserver vto = bannerPager.getViewTreeObserver();
        // The scroll listener is installed only after bannerPager has been laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Each scroll maps scrollY to an alpha and applies it to the title background,
                // both tab colours and view1. The alpha is kept in the field for the page-0
                // restyle.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // 改变标题栏的透明度（透明度范围：0-255）
                        if (scrollY <= 0) {
                            alpha = 0;
                            llTitle.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                            goods.setTextColor(Color.argb((int) 0, 208, 53, 25));
                            view1.setBackgroundColor(Color.argb((int) 0, 208, 53, 25));
                            detail.setTextColor(Color.argb((int) 0, 0, 0, 0));
                        } else if (scrollY > 0 && scrollY <= 800) { //0-800逐渐变化
                            // Linear ramp: a scrollY of 200 gives a scale of 0.25 and an alpha of
                            // 63.75, which is cast to 63; a scrollY of 800 gives 255.
                            float scale = (float) scrollY / 800;
                            alpha = (255 * scale);
                            goods.setTextColor(Color.argb((int) alpha, 208, 53, 25));
                            view1.setBackgroundColor(Color.argb((int) alpha, 208, 53, 25));
                            detail.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            llTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {    //超过800设置不透明颜色
                            alpha = 255;
                            goods.setTextColor(Color.argb((int) 255, 208, 53, 25));
                            view1.setBackgroundColor(Color.argb((int) 255, 208, 53, 25));
                            detail.setTextColor(Color.argb((int) 255, 0, 0, 0));
                            llTitle.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.return_iv, R.id.home_iv, R.id.share_iv, R.id.goods, R.id.detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                onBackPressed();
                break;
            case R.id.home_iv:
                goMain(0);
                break;
            case R.id.share_iv:
                EventBus.getDefault().post(new GoodDetailTwoEvent());
                break;
            // If page 0 is already shown, the tab scrolls the product page to the top and closes
            // the slide details. Otherwise it switches the pager to page 0 and posts the matching
            // event itself. In both cases isclick is set last, and the next GoodFragmentEvent
            // handled reads it.
            case R.id.goods:
                if (adapter.getCurrentPosition() == 0) {
                    scrollView.smoothScrollTo(0, 0);
                    slideDetail.smoothClose(true);
                    isclick = true;
                } else {
                    vp_content.setCurrentItem(0);
                    EventBus.getDefault().post(new GoodFragmentEvent(0));
                    isclick = true;
                }
                break;
            case R.id.detail:
                // setCurrentItem also calls onPageSelected when the page actually changes, and
                // that posts the same event a second time.
                vp_content.setCurrentItem(1);
                EventBus.getDefault().post(new GoodFragmentEvent(1));
                break;
        }
    }

    /**
     * Posts MainEvent with the id before starting MainActivity. CLEAR_TOP together with SINGLE_TOP
     * brings back an existing MainActivity instance and finishes the activities above it, instead
     * of creating another instance.
     */
    private void goMain(int id) {
        EventBus.getDefault().post(new MainEvent(id));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
