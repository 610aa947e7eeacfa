/*
 * Shows a two-column, paged grid of goods for one category, with an optional advertisement header
 * and a full-screen filter popup. loadData sends an ads request and the first list request, and
 * showContentView routes each reply by its value-object type. Pull-to-refresh, load-more and the
 * popup's Confirm all rebuild the request in getData from the applied filter fields mCid,
 * mCountry_id, mSort, mOrder, mPrice and mPage. The popup is built once, on the first ScreenVo
 * reply, and holds pending picks (screenCid, country_id) that take effect only on Confirm. All
 * requests share the one mParams map, so each request path refills it before sending.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.SystemUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.vo.HomeItemAdsListVo;
import com.valrabex.redflydragon.sort.adapter.GoodAdapter;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.sort.vo.GoodListVo;
import com.valrabex.redflydragon.sort.vo.ScreenVo;
import com.valrabex.redflydragon.utils.CommonUtil;
import com.valrabex.redflydragon.utils.ImageLoader;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.Serializable;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import static butterknife.ButterKnife.findById;

/**
 * Is its own listener for popup clicks, tag clicks, load-more and pull-to-refresh, so each
 * callback below tells its source apart by view id or by flow layout id.
 */
public class GlobalMomActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener, FamiliarRecyclerView.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, TagFlowLayout.OnTagClickListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SolveRefreshLayout mNestedRefreshLayout;

    @BindView(R.id.rv_classes_goods)
    RecyclerView mRecyclerView;

    /**
     * Set only when the header is first inflated; later ads replies load their image into this
     * same view instead of adding a second header.
     */
    private ImageView headerImg;

    private GoodAdapter adapter;
    private PopupWindow optionsPopup;
    /**
     * Each of these is built with a maximum of one selected tag, so a pick replaces the previous
     * one in that group.
     */
    private TagFlowLayout sortFlowLayout, originFlowLayout;
    private TextView sortTv, popTv, priceScopeTv, priceOneTv, priceTwoTv, originTv;
    private EditText priceOneEt, priceTwoEt;
    private Space mSpace;
    private LinearLayout layPrice;

    /**
     * screenCid and country_id hold the popup's pending picks, where 0 means nothing is picked.
     * mCountry_id is the applied country filter, and it starts at 0 until Confirm copies a
     * non-zero pick into it. mPage is 1-based and also decides in showContentView whether a reply
     * replaces the list or is appended to it.
     */
    private int screenCid, country_id, mCountry_id, mPage = 1;

    /**
     * mScreenVo is kept so the popup can be reopened without a new request. mGoodListVo is the
     * latest list page, and its count is the total that load-more compares against.
     */
    private ScreenVo mScreenVo;
    private GoodListVo mGoodListVo;
    private View headView;
    /**
     * The applied list filters; an empty mSort, mOrder or mPrice leaves that key out of the list
     * request.
     */
    private String mCid, mSort, mOrder, mPrice;
    /**
     * One map reused for the ads, list and screen requests; each request path clears or refills it
     * before sending.
     */
    private ArrayMap<String, Serializable> mParams = new ArrayMap<>();

    /**
     * Packs the two extras this screen reads: "title" in initView and "cid" in loadData.
     */
    public static Intent getIntent(Context context, String title, String cid) {
        return new Intent(context, GlobalMomActivity.class).putExtra("title", title).putExtra("cid", cid);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    /**
     * The right-hand title text is the filter button, which onViewClick handles by id. Taps on
     * grid items open the detail screen with the id of the good at the tapped position of the
     * adapter's data.
     */
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText(String.format("全球购 - %s", intent.getStringExtra("title")));
        titleView.setRightText("筛选");
        mNestedRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoodAdapter();
        // Registers this activity as the load-more listener, so reaching the end of the grid calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent = new Intent(GlobalMomActivity.this,GoodDetailActivity.class);
                intent.putExtra("good_id",adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The ads request goes first, with the category passed as "id". getData then clears the shared
     * map and sends page 1 of the list with "cid".
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mCid = intent.getStringExtra("cid");
        mParams.put("id", mCid);
        presenter.getData("api/product_category/cateAds", mParams, HomeItemAdsListVo.class);
        getData();
    }

    /**
     * Rebuilds mParams from scratch, so it never carries the "id" key of the ads request or stale
     * keys from earlier requests. With mCid "12", page 2, no country and mPrice "100_500", the map
     * holds cid=12, page=2, country_id=0 and price=100_500.
     */
    private void getData() {
        mParams.clear();
        mParams.put("cid", mCid);
        mParams.put("page", mPage);
        mParams.put("country_id", mCountry_id);
        if (!TextUtils.isEmpty(mSort)) {
            mParams.put("sort", mSort);
        } else {
            mParams.remove("sort");
        }
        if (!TextUtils.isEmpty(mOrder)) {
            mParams.put("order", mOrder);
        } else {
            mParams.remove("order");
        }
        if (!TextUtils.isEmpty(mPrice)) {
            mParams.put("price", mPrice);
        } else {
            mParams.remove("price");
        }
        LogUtils.d("bj===" + mParams.toString());
        presenter.getData("api/product_product/list", mParams, GoodListVo.class);
    }

    /**
     * Receives each reply and tells them apart by value-object class rather than by url.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof GoodListVo) {
            mGoodListVo = (GoodListVo) dataVo;
            // Page 1 covers the first load, refresh and Confirm, so it replaces the list and stops
            // the refresh spinner. A later page ends the load-more state and then appends.
            if (mPage == 1) {
                adapter.setNewData(mGoodListVo.getList());
                mNestedRefreshLayout.refreshFinish();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(mGoodListVo.getList());
            }
            // A total count of zero puts the "no products found" view into the adapter; on a
            // non-zero page the adapter shows its data instead.
            if (mGoodListVo.getCount() == 0) {
                adapter.setEmptyView(getEmptyView());
            }
        } else if (dataVo instanceof HomeItemAdsListVo) {
            HomeItemAdsListVo adsVo = (HomeItemAdsListVo) dataVo;
            // Only the first ad is used, and an empty or missing list leaves any existing header
            // as it is.
            if (adsVo.ads != null && adsVo.ads.size() > 0) {
                if (headView == null) {
                    headView = getHeaderView(adsVo.ads.get(0));
                    adapter.addHeaderView(headView);
                } else {
                    Glide.with(this).load(adsVo.ads.get(0).img).placeholder(R.drawable
                            .ic_placeholder_2).into(headerImg);
                }
            }
        } else if (dataVo instanceof ScreenVo) {
            // A ScreenVo arrives only after the first filter tap, so the popup is shown as soon as
            // the options are known.
            mScreenVo = (ScreenVo) dataVo;
            showOptions();
        }
    }

    @OnClick({R.id.title_iv_left, R.id.title_tv_right})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                onBackPressedSupport();
                break;
            case R.id.title_tv_right:
                // Before the popup exists, the filter options must be fetched; the reply reaches
                // showOptions through showContentView. Later taps reopen the popup with the cached
                // mScreenVo.
                if (optionsPopup==null) {
                    mParams.clear();
                    mParams.put("cid",mCid);
                    presenter.getData("api/product_product/screen",mParams,ScreenVo.class);
                } else {
                    showOptions();
                }
                break;
        }
    }

    /**
     * Opens the detail screen for the good at the given position in the adapter's data, passing
     * its id as "good_id".
     */
    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("good_id", adapter.getData().get(position).getId());
        startActivity(intent);
    }

    /**
     * Inflated fresh on each call, with the search-empty image and the "no related products" tip
     * filled in.
     */
    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_search);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("很抱歉,没有找到相关产品");
            }
        });
    }

    /**
     * Keeps headerImg for later image reloads, and routes a tap on the image to dealAdsClickAction
     * with the ad it was built from.
     */
    private View getHeaderView(final HomeItemAdsListVo.AdsBean bean) {
        return getInflateView(mRecyclerView, R.layout.home_global_header, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                headerImg = view.findViewById(R.id.header_img_iv);
                ImageLoader.load(mActivity, headerImg, bean.img, R.drawable.ic_placeholder_2);
                headerImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealAdsClickAction(bean);
                    }
                });
            }
        });
    }

    /**
     * The first call builds the popup and looks up its views; every call re-sets both tag adapters
     * from mScreenVo and shows the popup again. Views found here stay in fields, so onClick and
     * onTagClick need showOptions to have run at least once.
     */
    private void showOptions() {
        if (optionsPopup == null) {
            optionsPopup = new PopupWindow();
            optionsPopup.setAnimationStyle(R.style.option_anim_style);
            optionsPopup.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_options, null));
            optionsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            optionsPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            optionsPopup.setFocusable(true);
            // The popup is focusable and fills the screen, with a non-null background drawable
            // set.
            optionsPopup.setBackgroundDrawable(new BitmapDrawable());

            sortFlowLayout = findById(optionsPopup.getContentView(), R.id.sort_flowLayout);
            sortFlowLayout.setMaxSelectCount(1);
            sortFlowLayout.setOnTagClickListener(this);

            sortTv = findById(optionsPopup.getContentView(), R.id.sort_tv);
            popTv = findById(optionsPopup.getContentView(), R.id.pop_tv);
            priceScopeTv = findById(optionsPopup.getContentView(), R.id.price_scope_tv);
            layPrice = findById(optionsPopup.getContentView(), R.id.lay_price);
            priceOneTv = findById(optionsPopup.getContentView(), R.id.price_one_tv);
            priceTwoTv = findById(optionsPopup.getContentView(), R.id.price_two_tv);
            priceOneEt = findById(optionsPopup.getContentView(), R.id.price_one_et);
            priceTwoEt = findById(optionsPopup.getContentView(), R.id.price_two_et);
            originTv = findById(optionsPopup.getContentView(), R.id.origin_tv);
            mSpace = findById(optionsPopup.getContentView(), R.id.dialog_space);

            sortTv.setOnClickListener(this);
            priceScopeTv.setOnClickListener(this);
            priceOneTv.setOnClickListener(this);
            priceTwoTv.setOnClickListener(this);
            originTv.setOnClickListener(this);
            findById(optionsPopup.getContentView(), R.id.reset_tv).setOnClickListener(this);
            findById(optionsPopup.getContentView(), R.id.confirm_tv).setOnClickListener(this);

            originFlowLayout = findById(optionsPopup.getContentView(), R.id.origin_flowLayout);
            originFlowLayout.setMaxSelectCount(1);
            originFlowLayout.setOnTagClickListener(this);

            //全球购
            layPrice.setVisibility(View.VISIBLE);
            // The spacer at the bottom of the popup is shown only when the device has a navigation
            // bar.
            if (SystemUtils.checkDeviceHasNavigationBar(this)) {
                mSpace.setVisibility(View.VISIBLE);
            } else {
                mSpace.setVisibility(View.GONE);
            }
        }
        // Registered outside the build block, so it runs on every opening, not just the first.
        findById(optionsPopup.getContentView(), R.id.pop_tv).setOnClickListener(this);

        // Every opening clears the tags picked in the popup (screenCid and country_id), as its
        // fresh tag lists show none picked. The applied mCid and mCountry_id stay until Confirm.
        screenCid = 0;
        country_id = 0;
        // Each new TagAdapter rebuilds the tag views with nothing checked, which matches the
        // zeroed pending picks above.
        sortFlowLayout.setAdapter(new TagAdapter<ScreenVo.ScreenBean>(mScreenVo.getCategory()) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenVo.ScreenBean value) {
                TextView textView = new TextView(GlobalMomActivity.this);
                textView.setText(value.getName());
                textView.setPadding(AutoUtils.getPercentHeightSize(20), AutoUtils.getPercentHeightSize(10), AutoUtils
                        .getPercentHeightSize(20), AutoUtils.getPercentHeightSize(10));
                textView.setBackgroundResource(R.drawable.selector_spec_tag);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_black_red));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                AutoUtils.autoTextSize(textView);
                return textView;
            }
        });
        originFlowLayout.setAdapter(new TagAdapter<ScreenVo.ScreenBean>(mScreenVo.getCountry()) {
            @Override
            public View getView(FlowLayout parent, int position, ScreenVo.ScreenBean value) {
                TextView textView = new TextView(GlobalMomActivity.this);
                textView.setText(value.getName());
                textView.setPadding(AutoUtils.getPercentHeightSize(20), AutoUtils.getPercentHeightSize(10), AutoUtils
                        .getPercentHeightSize(20), AutoUtils.getPercentHeightSize(10));
                textView.setBackgroundResource(R.drawable.selector_spec_tag);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_black_red));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                AutoUtils.autoTextSize(textView);
                return textView;
            }
        });

        // pop_tv is made visible 400 ms after the popup is shown, and every dismissal hides it
        // again.
        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popTv.setVisibility(View.GONE);
            }
        });
        // The negative y offset moves the popup 95 scaled units up from the bottom edge of the
        // title view.
        optionsPopup.showAsDropDown(titleView, 0, AutoUtils.getPercentHeightSize(-95));
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                popTv.setVisibility(View.VISIBLE);
            }
        }, 400);
    }

    /**
     * Tapping the tag that is already picked clears it. For example, a category with id 7 sets
     * screenCid to 7, and a second tap sets it back to 0. Any tap outside the category layout is
     * treated as a country tap. Returning true marks the tap as handled.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (parent.getId() == R.id.sort_flowLayout) {
            if (screenCid == mScreenVo.getCategory().get(position).getId()) {
                screenCid = 0;
            } else {
                screenCid = mScreenVo.getCategory().get(position).getId();
            }
        } else {
            if (country_id == mScreenVo.getCountry().get(position).getId()) {
                country_id = 0;
            } else {
                country_id = mScreenVo.getCountry().get(position).getId();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // Confirm always restarts at page 1, and only a non-zero pick replaces the applied
                // value. Clearing a tag therefore keeps the earlier cid or country rather than
                // removing that filter.
                mPage = 1;
                if (screenCid != 0) {
                    mCid = String.valueOf(screenCid);
                }
                if (country_id != 0) {
                    mCountry_id = country_id;
                }

                // With only the first box filled, such as "100", the price is "100". With only the
                // second, such as "500", it is "500". With both filled, the two are passed to
                // CommonUtil.appendString with "_" between them. With both empty, mPrice is "" and
                // getData leaves price out.
                if (TextUtils.isEmpty(priceTwoEt.getText().toString())) {
                    mPrice = priceOneEt.getText().toString();
                } else if (TextUtils.isEmpty(priceOneEt.getText().toString())) {
                    mPrice = priceTwoEt.getText().toString();
                } else {
                    mPrice = CommonUtil.appendString(priceOneEt.getText().toString(), "_", priceTwoEt.getText()
                            .toString());
                }

                // price_one_tv gives descending price and price_two_tv gives ascending price. If
                // neither is selected, mSort and mOrder keep their earlier values.
                if (priceOneTv.isSelected()) {
                    mSort = "price";
                    mOrder = "desc";
                } else if (priceTwoTv.isSelected()) {
                    mSort = "price";
                    mOrder = "asc";
                }

                // The list request is sent before the popup is dismissed; its reply replaces the
                // grid because mPage is 1.
                getData();
                popTv.setVisibility(View.INVISIBLE);
                optionsPopup.dismiss();
                break;
            case R.id.pop_tv:
                popTv.setVisibility(View.GONE);
                optionsPopup.dismiss();
                break;
            case R.id.sort_tv:
                // Each section header toggles its content between VISIBLE and GONE, and swaps the
                // arrow drawable to match.
                if (sortFlowLayout.getVisibility() == View.VISIBLE) {
                    sortFlowLayout.setVisibility(View.GONE);
                    sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    sortFlowLayout.setVisibility(View.VISIBLE);
                    sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_arrow, 0);
                }
                break;
            case R.id.price_scope_tv:
                if (priceOneTv.getVisibility() == View.VISIBLE) {
                    priceOneTv.setVisibility(View.GONE);
                    priceTwoTv.setVisibility(View.GONE);
                    priceOneEt.setVisibility(View.GONE);
                    priceTwoEt.setVisibility(View.GONE);
                    priceScopeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    priceOneTv.setVisibility(View.VISIBLE);
                    priceTwoTv.setVisibility(View.VISIBLE);
                    priceOneEt.setVisibility(View.VISIBLE);
                    priceTwoEt.setVisibility(View.VISIBLE);
                    priceScopeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_arrow, 0);
                }
                break;
            case R.id.price_one_tv:
                // The two price-order labels work as a pair, so selecting one clears the other.
                priceOneTv.setSelected(true);
                priceTwoTv.setSelected(false);
                break;
            case R.id.price_two_tv:
                priceOneTv.setSelected(false);
                priceTwoTv.setSelected(true);
                break;
            case R.id.origin_tv:
                if (originFlowLayout.getVisibility() == View.VISIBLE) {
                    originFlowLayout.setVisibility(View.GONE);
                    originTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    originFlowLayout.setVisibility(View.VISIBLE);
                    originTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_arrow, 0);
                }
                break;
            // Only resets the popup's widgets: price order goes back to the first label, the price
            // boxes are emptied and all tags are unchecked. Nothing is requested until Confirm.
            case R.id.reset_tv:
                priceOneTv.setSelected(true);
                priceTwoTv.setSelected(false);
                priceOneEt.setText("");
                priceTwoEt.setText("");
                for (int i = 0; i < sortFlowLayout.getChildCount(); i++) {
                    TagView tagView = (TagView) sortFlowLayout.getChildAt(i);
                    tagView.setChecked(false);
                }
                for (int i = 0; i < originFlowLayout.getChildCount(); i++) {
                    TagView tagView = (TagView) originFlowLayout.getChildAt(i);
                    tagView.setChecked(false);
                }
                break;
        }
    }

    /**
     * Back closes the popup when it is open; otherwise, including before the popup exists, back
     * goes to the base class.
     */
    @Override
    public void onBackPressedSupport() {
        if (optionsPopup == null) {
            super.onBackPressedSupport();
        } else if (optionsPopup.isShowing()) {
            popTv.setVisibility(View.INVISIBLE);
            optionsPopup.dismiss();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * More pages are requested only while the loaded item count is below the server's total. For
     * example, count 25 with 20 loaded fetches the next page, and count 20 with 20 loaded ends
     * load-more. setNeedDialog(false) is called before either branch.
     */
    @Override
    public void onLoadMoreRequested() {
        presenter.setNeedDialog(false);
        if (mGoodListVo.getCount() > adapter.getData().size()) {
            mPage++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The reset and request are posted to the recycler view, so they run in a later pass of the
     * message loop rather than inside the refresh callback.
     */
    @Override
    public void onRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.setNeedDialog(false);
                mPage = 1;
                getData();
            }
        });
    }

    /**
     * An ad opens a product or web page depending on its urlType. An empty or unknown type starts
     * nothing.
     */
    private void dealAdsClickAction(HomeItemAdsListVo.AdsBean adsItemEntity) {
        Intent intent = null;
        boolean isStart = true;
        String urlType = adsItemEntity.urlType;
        String url = adsItemEntity.url;
        if (!TextUtils.isEmpty(urlType)) {
            switch (urlType) {
                case "PRODUCT":
                    // The url is read as a numeric product id here; text that is not an integer
                    // makes Integer.parseInt throw NumberFormatException.
                    intent = GoodDetailActivity.getIntent(this, Integer.parseInt(url));
                    break;
                case "URL":
                    // A url that is empty or contains "#" opens nothing.
                    if (TextUtils.isEmpty(adsItemEntity.url) || adsItemEntity.url.contains("#")) {
                        isStart = false;
                    } else {
                        //商品详情
                        if (url.contains(ApiConfig.HOST) && url.endsWith(".html")) {
                            // The product id is the text between the last "/" and the last ".", so
                            // a url ending in "/123.html" gives "123". A name without digits opens
                            // in the web view below.
                            int index = url.lastIndexOf("/") + 1;
                            String goodsId = url.substring(index, url.lastIndexOf("."));
                            if (!TextUtils.isEmpty(goodsId.replaceAll("[^(0-9)]", ""))) {
                                startActivity(GoodDetailActivity.getIntent(this, goodsId));
                                return;
                            }
                        }
                        //h5页面
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", adsItemEntity.name);
                        // A url starting with "http" is passed on as is. Any other url gets HOST
                        // prepended, after every "m/" in HOST has been replaced with "m".
                        if (adsItemEntity.url.startsWith("http"))
                            intent.putExtra("url", adsItemEntity.url);
                        else
                            intent.putExtra("url", ApiConfig.HOST.replace("m/","m")+url);
                    }
                    break;
            }
            // Reached only for the URL and PRODUCT types, because an unmatched type leaves intent
            // null.
            if (isStart && intent != null)
                startActivity(intent);
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Ends the refresh spinner whichever request failed.
        mNestedRefreshLayout.refreshFinish();
        // A failed later page steps mPage back and shows the load-more retry row instead.
        if (responseInfo.getUrl().contains("api/product_product/list") && adapter.isLoading()) {
            mPage--;
            adapter.loadMoreFail();
            return;
        }
        // Each other failure lays the network-error view over the container, unless it is shown.
        showEmptyView1();
    }
}
