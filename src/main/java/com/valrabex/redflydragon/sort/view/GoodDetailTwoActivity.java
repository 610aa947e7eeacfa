/*
 * Shows a product across three pages, for the product, its detail and its reviews, in a view pager
 * under a tab strip in a title bar. initView reads the intent extras, creates the three fragments
 * and builds a tab strip whose titles start fully transparent. Event-bus events drive the rest.
 * GoodFragmentEvent moves the tab highlight and swaps the icon colors, and GoodActivityEvent hands
 * over the first fragment's banner and scroll view. Once those arrive, scrolling fades the title
 * bar's white background and the tab colors from invisible at the top to opaque after 800 pixels.
 */
package com.valrabex.redflydragon.sort.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.adapter.CouponTabAdapter;
import com.valrabex.redflydragon.sort.event.GoodActivityEvent;
import com.valrabex.redflydragon.sort.event.GoodFragmentEvent;
import com.valrabex.redflydragon.utils.Utils;
import com.valrabex.redflydragon.utils.statusutils.StatusBarUtil;
import com.valrabex.redflydragon.widget.SolvePagerView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class GoodDetailTwoActivity extends SwipeWrapperActivity<MvpBasePresenter> {


    @BindView(R.id.return_iv)
    ImageView returmIv;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    /**
     * Stays null until GoodActivityEvent arrives. The scroll listener set up in initListeners
     * reads it, so it must be assigned before that.
     */
    private NestedScrollView scrollView;
    private String id;
    private CouponTabAdapter adapter;
    /**
     * getIntent below only sets good_id and isValet. A caller that uses it therefore leaves mType
     * at its default of 1 and id at null.
     */
    private int mType;
    private int good_id;
    private boolean isValet;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Reassigned for every title the adapter builds, so it only ever refers to the most recently
     * created tab view.
     */
    private SimplePagerTitleView simplePagerTitleView;
    private FragmentContainerHelper subtitleContainerHelper;
    private CommonNavigator subtitleNavigator;
    private int position = 0;
    /**
     * Tab order must match the fragment order in initCoupons: index 0 is the product page, 1 the
     * detail page and 2 the reviews page.
     */
    private String[] subtitles = new String[]{"商品", "详情", "评价"};
    private SolvePagerView bannerPager;

    /**
     * Packs the two extras that initView reads under the same keys "good_id" and "isValet".
     */
    public static Intent getIntent(Context context, int good_id, boolean isValet) {
        Intent intent = new Intent(context, GoodDetailTwoActivity.class);
        intent.putExtra("good_id", good_id);
        intent.putExtra("isValet", isValet);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_gooddetail_one;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // These extras must be read before initCoupons runs on the next lines, because the first
        // and third fragments are created with these values.
        mType = getIntent().getIntExtra("type", 1);
        good_id = getIntent().getIntExtra("good_id", 0);
        id = getIntent().getStringExtra("id");
        isValet = getIntent().getBooleanExtra("isValet", false);
        //给ViewPager设置适配器
        adapter = new CouponTabAdapter(getSupportFragmentManager(), initCoupons());
        mViewPager.setAdapter(adapter);
        // The pager adapter has to be set first, because initIndicator calls setCurrentItem on the
        // pager.
        initIndicator(0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String requestCode, BaseVo result) {
    }

    @Override
    protected int getTitleState() {
        return -1;
    }


    @Subscribe
    public void onEvent(GoodFragmentEvent event) {
        // subtitleNavigator is created in initIndicator during initView. The check only guards
        // against an event arriving before that point.
        if (subtitleNavigator != null) {
            // Both the navigator and the container helper are told the index, so the tab highlight
            // follows a page change that did not come from a swipe.
            subtitleNavigator.onPageSelected(event.index);
            subtitleContainerHelper.handlePageSelected(event.index);
        }
        // Index 1 is the detail page, which gets black icons. Indexes 0 and 2 fall to the else
        // branch and get white icons.
        if (event.index == 1) {
            returmIv.setImageResource(R.drawable.back_black_icon);
            homeIv.setImageResource(R.drawable.home_black_icon);
            shareIv.setImageResource(R.drawable.fenxiang_black_icon);
        } else {
            returmIv.setImageResource(R.drawable.back_white_icon1);
            homeIv.setImageResource(R.drawable.home_white_icon1);
            shareIv.setImageResource(R.drawable.fenxiang_white_icon1);
        }
    }

    /**
     * The first fragment sends its views in this event. initListeners() needs bannerPager and scrollView,
     * so it may only run after they are assigned here.
     */
    @Subscribe
    public void onEvent(GoodActivityEvent event) {
        Log.e("第几个页面", "2");
        GoodDetailFragment item = (GoodDetailFragment) adapter.getItem(0);
        LinearLayout goodlin = event.goodlin;
        // Stores the first fragment's banner and scroll view, which initListeners needs before it
        // can attach the fade behavior.
        bannerPager = event.bannerPager;
        scrollView = event.scrollView;
        ViewGroup.LayoutParams params = llTitle.getLayoutParams();
        // The bar's height is the percent-scaled size of 72 plus the status bar height, and the
        // top padding equals the status bar height. Together they push the bar's content below the
        // status bar.
        params.height = AutoUtils.getPercentHeightSize(72 + Utils.getStatusBarHeight(this));
        llTitle.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        llTitle.setLayoutParams(params);
        //沉浸式
        StatusBarUtil.setTranslucentForImageView(this, goodlin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodlin.getLayoutParams();
        // The content row is pulled up by a quarter of the status bar height. For example, an
        // 80-pixel status bar gives a top margin of -20.
        layoutParams.setMargins(0, -StatusBarUtil.getStatusBarHeight(this) / 4, 0, 0);
        goodlin.setLayoutParams(layoutParams);
        initListeners();
    }


    //初始化Fragment
    private List<WrapperMvpFragment> initCoupons() {
        // The list order sets the page index for each fragment, and the subtitles array and the
        // index checks in onEvent rely on that order.
        List<WrapperMvpFragment> coupons = new ArrayList<>();
        coupons.add(GoodDetailFragment.newInstance(good_id, isValet, id, mType));
        coupons.add(new GraphicFragment());
        coupons.add(CommentFragment.newInstance(good_id));
        return coupons;
    }

    /**
     * 标题栏的切换
     */
    private void setTitleColr(final int alpha) {
        // Each call replaces the adapter and rebuilds every title and the indicator, using alpha
        // from 0 to 255. It runs on every scroll change.
        subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return subtitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(subtitles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                int padding = UIUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(Color.argb(alpha, 0, 0, 0));
                simplePagerTitleView.setSelectedColor(Color.argb(alpha, 208, 53, 25));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(1);
                indicator.setColors(Color.argb(alpha, 208, 53, 25));
                return indicator;
            }
        });
    }

    /**
     * 标题栏初始化
     */
    private void initIndicator(int minor) {
        //Indicator部分
        subtitleNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        subtitleNavigator.setAdjustMode(true);
        // The page opens at the top, so the titles and indicator start at alpha 0 to match the
        // transparent title bar background.
        setTitleColr(0);
        mIndicator.setNavigator(subtitleNavigator);
        // The helper wraps mIndicator after the navigator is attached, so handlePageSelected
        // reaches this navigator.
        subtitleContainerHelper = new FragmentContainerHelper(mIndicator);
        //viewpager部分
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // On a swipe only the helper is notified. It forwards the selection to the
                // indicator, which updates the navigator.
                subtitleContainerHelper.handlePageSelected(position);
            }
        });

        // Highlights the first tab immediately. initView passes minor as 0, so the pager's current
        // item agrees with this tab.
        subtitleNavigator.onPageSelected(0);
        mViewPager.setCurrentItem(minor);
        // A limit of 2 keeps all three fragments alive. The first fragment's banner and scroll
        // view therefore stay in place while the reviews page is shown.
        mViewPager.setOffscreenPageLimit(2);

    }

    private void initListeners() {
        final ViewTreeObserver vto = bannerPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The scroll listener is only installed after a layout pass has run, which happens
                // once the banner is laid out.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int y, int oldScrollX, int oldScrollY) {
                        //滑到顶部
                        if (y <= 0 ) {
                            llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            setTitleColr(0);
                        } else if (y > 0 && y <= 800) {
                            //计算当前的透明度，滑动800时完全不透明
                            float scale = (float) y / 800;
                            float alpha = (255 * scale);
                            setTitleColr((int) alpha);
                            llTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            // Past 800 pixels the bar stays opaque white and the titles stay fully
                            // visible, with no further change.
                            llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            setTitleColr(255);
                        }
                    }
                });
            }
        });

    }
}
