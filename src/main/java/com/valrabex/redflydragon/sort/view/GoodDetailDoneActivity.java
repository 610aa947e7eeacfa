/*
 * Shows one product on a two-page ViewPager, a GoodDetailFragment page and a GraphicFragment page,
 * under a custom title bar whose tabs and white background fade in as the detail content scrolls.
 * initView reads the product extras from the launching Intent and builds the pages and a tab
 * indicator that starts fully transparent. The title bar is laid out only when a GoodActivityEvent
 * arrives over EventBus carrying the fragment's banner, scroll view and offset layout; that
 * handler then attaches the scroll listener that drives the fade. GoodFragmentEvent keeps the
 * indicator and the title icon colors in step with the page a fragment reports, while the title
 * buttons go back, return to MainActivity or post a share event.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class GoodDetailDoneActivity extends SwipeWrapperActivity<MvpBasePresenter> {
	@BindView(R.id.mViewPager)
	SolveViewPager mViewPager;
	@BindView(R.id.mIndicator)
	MagicIndicator mIndicator;
	@BindView(R.id.return_iv)
	ImageView returmIv;
	@BindView(R.id.home_iv)
	ImageView homeIv;
	@BindView(R.id.share_iv)
	ImageView shareIv;
	@BindView(R.id.ll_title)
	RelativeLayout llTitle;

	/**
	 * Read from the launching Intent in initView and handed to GoodDetailFragment.newInstance when
	 * the pages are built.
	 */
	private int mType;
	private int good_id;
	private String id;
	private boolean isValet;
	/**
	 * Compared in onEvent(GoodActivityEvent); the title setup there runs only while this is at
	 * most 1.
	 */
	private int count;
	private CouponTabAdapter adapter;
	/**
	 * Both come from a GoodActivityEvent and must be assigned before initListeners runs, since it
	 * dereferences both.
	 */
	private SolvePagerView bannerPager;
	private NestedScrollView scrollView;


	/**
	 * Moves the tab indicator to the index a fragment reports and picks the icon set: black for
	 * index 1, the GraphicFragment page, white for any other index. The null check covers an event
	 * that arrives before initIndicator has created the navigator.
	 */
	@Subscribe
	public void onEvent(GoodFragmentEvent event) {
		if (subtitleNavigator != null) {
			subtitleNavigator.onPageSelected(event.index);
			subtitleContainerHelper.handlePageSelected(event.index);
		}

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
	 * Takes the views it needs from the fragment's event, sizes the title bar over the status bar,
	 * shifts the fragment's offset layout, then starts the scroll-driven fade.
	 */
	@Subscribe
	public void onEvent(GoodActivityEvent event) {
		if (count <= 1) {
			GoodDetailFragment item = (GoodDetailFragment) adapter.getItem(0);
			LinearLayout llOffset = event.goodlin;

			bannerPager = event.bannerPager;

			scrollView = event.scrollView;

			// The bar height is the status bar height plus 72, converted by
			// AutoUtils.getPercentHeightSize; the top padding equal to the status bar height keeps
			// the icons below the status bar.
			ViewGroup.LayoutParams params = llTitle.getLayoutParams();
			params.height = AutoUtils.getPercentHeightSize(Utils.getStatusBarHeight(this) + 72);
			llTitle.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
			llTitle.setLayoutParams(params);

			StatusBarUtil.setTranslucentForImageView(GoodDetailDoneActivity.this, llOffset);

			// Pulls the offset layout up by a quarter of the status bar height; a 96 px status bar
			// gives a top margin of -24 px.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llOffset.getLayoutParams();
			lp.setMargins(0, -StatusBarUtil.getStatusBarHeight(GoodDetailDoneActivity.this) / 4, 0, 0);
			llOffset.setLayoutParams(lp);

			// Must follow the assignments to bannerPager and scrollView above.
			initListeners();
		}
	}

	@Override
	public void showContentView(String actionCode, BaseVo vo) {

	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_gooddetail_one;
	}

	@Override
	protected void initView(final Bundle bundle, TitleView titleView, Intent intent) {
		// Absent extras give type 1, good_id 0 and isValet false, while id stays null.
		mType = getIntent().getIntExtra("type", 1);
		good_id = getIntent().getIntExtra("good_id", 0);
		id = getIntent().getStringExtra("id");
		isValet = getIntent().getBooleanExtra("isValet", false);

		// The page order from initCoupons fixes index 0 as the detail page and index 1 as the
		// graphic page, the index onEvent(GoodFragmentEvent) tests.
		adapter = new CouponTabAdapter(getSupportFragmentManager(), initCoupons());
		mViewPager.setAdapter(adapter);

		initIndicator(0);

	}

	@Override
	protected void loadData(Bundle bundle, Intent intent) {

	}


	@Override
	protected int getTitleState() {
		return -1;
	}


	private List<WrapperMvpFragment> initCoupons() {
		List<WrapperMvpFragment> fragments = new ArrayList<>();
		fragments.add(GoodDetailFragment.newInstance(good_id, isValet, id, mType));
		fragments.add(new GraphicFragment());
		return fragments;
	}

	private String[] subtitles;
	private CommonNavigator subtitleNavigator;
	private FragmentContainerHelper subtitleContainerHelper;

	/**
	 * Replaces the navigator's adapter so every tab title and the underline are rebuilt with the
	 * given alpha, 0 to 255: unselected text is black, selected text and the underline are red
	 * (208, 53, 25). Alpha 0 hides the tabs, which is the state initIndicator starts from.
	 */
	private void setTitleColr(final int alpha) {
		subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return subtitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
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
				indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				indicator.setColors(Color.argb(alpha, 208, 53, 25));

				return indicator;
			}

		});
	}

	/**
	 * Holds the most recently built title view; each getTitleView call overwrites it.
	 */
	private SimplePagerTitleView simplePagerTitleView;

	/**
	 * minor is the page shown first. Swipes reach the indicator through subtitleContainerHelper,
	 * and fragment-reported pages through onEvent(GoodFragmentEvent).
	 */
	private void initIndicator(int minor) {
		subtitleNavigator = new CommonNavigator(this);
		subtitleNavigator.setAdjustMode(true);
		setTitleColr(0);
		mIndicator.setNavigator(subtitleNavigator);
		subtitleContainerHelper = new FragmentContainerHelper(mIndicator);

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				subtitleContainerHelper.handlePageSelected(position);
			}
		});
		subtitleNavigator.onPageSelected(0);
		mViewPager.setCurrentItem(minor);
		// A limit of 3 exceeds the two pages, so neither fragment is destroyed when the user
		// switches tabs.
		mViewPager.setOffscreenPageLimit(3);
	}

	/**
	 * Waits for a layout pass on the banner before attaching the scroll listener to scrollView.
	 */
	private void initListeners() {
		ViewTreeObserver vto = bannerPager.getViewTreeObserver();

		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				llTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);


				scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
					@Override
					public void onScrollChange(NestedScrollView v, int scrollX, int y, int oldScrollX, int oldScrollY) {
						// Maps scroll offset y to one alpha for both the bar background and the
						// tabs: y at or below 0 gives a transparent bar, y above 800 an opaque
						// white one, and values between scale linearly.
						if (y <= 0) {
							llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
							setTitleColr(0);

						} else if (y > 0 && y <= 800) {
							//头部背景颜色透明度，y为滑动距离，（0-800）颜色透明度从0-255变化
							float scale = (float) y / 800;
							// The int casts below truncate: y = 400 gives scale 0.5 and alpha
							// 127.5, applied as 127.
							float alpha = (255 * scale);
							setTitleColr((int) alpha);
							llTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
						} else {
							llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
							setTitleColr(255);
						}
					}
				});
			}
		});
	}

	@OnClick({R.id.return_iv, R.id.home_iv, R.id.share_iv})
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
		}
	}

	/**
	 * Posts MainEvent with the requested position before starting MainActivity; CLEAR_TOP with
	 * SINGLE_TOP finishes activities above an existing MainActivity and hands it this Intent
	 * through onNewIntent rather than creating a new instance.
	 */
	private void goMain(int positon) {
		EventBus.getDefault().post(new MainEvent(positon));
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
