/*
 * Shows a two-column, paged product grid and lets the user sort it by price or filter it in a
 * popup. When the id extra is positive the grid is loaded from a special listing endpoint;
 * otherwise it comes from the category and keyword listing endpoint. Every fetch goes through
 * getData, which rebuilds the shared mParams map from the fields mCid, mKeyword, mPage, mId,
 * mCountry_id, mPrice, mSort and mOrder. The sort tabs, search box, pull-refresh, load-more and
 * the popup's confirm button only change those fields and then call getData. Responses arrive in
 * showContentView, where a GoodListVo replaces or extends the grid depending on mPage and a
 * ScreenVo fills and opens the filter popup. loadData must run after initView, because it creates
 * mParams before the first fetch.
 */
package com.valrabex.redflydragon.sort;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.SystemUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.sort.adapter.GoodAdapter;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.vo.GoodListVo;
import com.valrabex.redflydragon.sort.vo.ScreenVo;
import com.valrabex.redflydragon.utils.CommonUtil;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.flowtaglayout.FlowTagLayout;
import com.valrabex.redflydragon.widget.flowtaglayout.OnTagSelectListener;
import com.valrabex.redflydragon.widget.flowtaglayout.ProperyTagAdapter;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.Serializable;
import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the click listener for the popup's views, the item and load-more listener
 * for the adapter, and the refresh listener for the pull layout.
 */
public class GoodListActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_search)
    LinearLayout laySearch;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.options_tv)
    TextView optionsTv;
    /**
     * Category id from the intent. It is never changed afterwards, so confirm can fall back to it
     * and the category-mode filter request always sends it.
     */
    private int mSelectCid;
    /**
     * Country filter sent as "country_id" with every listing request. It is 0 until the popup is
     * confirmed and is copied from the pending country_id on confirm.
     */
    private int mCountry_id;
    @BindView(R.id.nested_refresh_layout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Latest filter options. The select flags of its category and country beans are changed in
     * place by showOptions and the reset button.
     */
    private ScreenVo mScreenVo;
    private ProperyTagAdapter countryAdapter;
    private ProperyTagAdapter cateAdapter;
    private FlowTagLayout sortFlowLayout;
    private TextView sortTv;
    private TextView popTv;
    private TextView priceScopeTv;
    private EditText priceOneEt;
    private EditText priceTwoEt;
    /**
     * Index of the last tapped category tag, or -1 for none. It is re-marked as selected when the
     * popup opens again and set back to -1 by reset.
     */
    private int selectPositon = -1;

    /**
     * Index of the last tapped country tag, or -1 for none, kept and restored in the same way as
     * selectPositon.
     */
    private int countryPositon = -1;
    private TextView originTv;
    private FlowTagLayout originFlowLayout;
    /**
     * Category picked in the popup but not yet applied. It only reaches mCid when confirm is
     * pressed, and 0 means no pick.
     */
    private int screenCid;
    /**
     * Country picked in the popup but not yet applied. It only reaches mCountry_id on confirm.
     */
    private int country_id;
    private Space mSpace;
    private PopupWindow optionsPopup;
    private GoodAdapter goodAdapter;
    /**
     * Category sent as "cid". It starts as the intent value and is replaced on confirm by the
     * popup pick, or by mSelectCid when nothing is picked.
     */
    private int mCid;
    /**
     * One-based page number. It is reset to 1 by every action that starts a fresh list,
     * incremented by load-more and decremented when a load-more request fails.
     */
    private int mPage = 1;
    /**
     * Parameters for the filter-options request. The map is kept between opens, so a key written
     * once stays until it is overwritten or removed.
     */
    private ArrayMap<String, Serializable> params = new ArrayMap<>();
    /**
     * Last listing response. Its count is used as the total when deciding on load-more, empty view
     * and item clicks.
     */
    private GoodListVo mGoodListVo;
    private String mKeyword;
    /**
     * Parameters for listing requests. The map is created in loadData and refilled by getData
     * before each request.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * Price filter text: empty, a single price, or both prices passed through
     * CommonUtil.appendString with "_" (see confirm_tv).
     */
    private String mPrice;
    /**
     * "price" while the price tab is active, otherwise empty.
     */
    private String mSort;
    /**
     * "desc", "asc" or empty. Only the price tab sets it.
     */
    private String mOrder;
    /**
     * Special listing id from the intent. When it is positive, both the listing and the filter
     * requests use the special endpoints, and it is also handed to the adapter.
     */
    private int mId;
    @BindView(R.id.linear_option)
    LinearLayout linearOption;
    @BindView(R.id.price_rel)
    RelativeLayout priceRel;

    /**
     * Builds the launch intent. Passing 0 for both cid and id opens the page in search mode (see
     * initView), and keyWords may be null.
     */
    public static Intent getIntent(Context context, String title, int cid, String keyWords, int id) {
        Intent intent = new Intent(context, GoodListActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        intent.putExtra("keywords", keyWords);
        intent.putExtra("id", id);
        return intent;
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_good_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("商品列表");
        mId = intent.getIntExtra("id", 0);
        // Both fields read the same extra. mCid may later be replaced by a popup pick, while
        // mSelectCid keeps the value from the launch.
        mCid = intent.getIntExtra("cid", 0);
        mSelectCid = intent.getIntExtra("cid", 0);
        mKeyword = intent.getStringExtra("keywords");
        searchEt.setText(mKeyword);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        goodAdapter = new GoodAdapter();
        goodAdapter.setIsActivity(mId);
        // Registering with the recycler view lets the adapter call onLoadMoreRequested as the list
        // end is reached.
        goodAdapter.setOnLoadMoreListener(this, mRecyclerView);
        goodAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(goodAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // With neither a category nor a special id the page acts as a search page: the search bar
        // replaces the title, and the keyboard's search action reloads from page 1 with the typed
        // keyword. Otherwise the intent title replaces the fixed center text set above.
        if (mCid == 0 && mId == 0) {
            laySearch.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            searchEt.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
            searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean flag = false;
                    // Returning true consumes only the search action; other editor actions are
                    // left to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mKeyword = searchEt.getText().toString();
                        mPage = 1;
                        getData();
                        flag = true;
                    }
                    return flag;
                }
            });
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setCenterText(intent.getStringExtra("title"));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // mParams must exist before performClick, because the default tab's handler ends in
        // getData, which writes to this map.
        mParams = new ArrayMap<>();
        // The click goes through onViewClicked to setOptions(1), which clears sort and price and
        // loads page 1. This is the first listing request.
        defaultTv.performClick();
    }

    /**
     * The search-mode empty view hides the sort bar, and its button closes this page and posts
     * MainEvent(1) on EventBus. The plain empty view keeps the bar visible so the filters can
     * still be changed.
     */
    private View getEmptyView() {
        View view;
        //搜索样式
        if (laySearch.getVisibility() == View.VISIBLE) {
            linearOption.setVisibility(View.GONE);
            view = getInflateView(mRecyclerView, R.layout.empty_common_search, new OnViewInflateLinstener() {
                @Override
                public void afterInflate(View view) {
                    view.findViewById(R.id.tv_fun).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodListActivity.this.finish();
                            EventBus.getDefault().post(new MainEvent(1));
                        }
                    });

                }
            });
        } else {
            linearOption.setVisibility(View.VISIBLE);
            view = getInflateView(mRecyclerView, R.layout.empty_common_nodata, new OnViewInflateLinstener() {
                @Override
                public void afterInflate(View view) {
                }
            });

        }
        return view;
    }

    /**
     * cid, page, id and country_id are always sent, with 0 when unset. The four optional strings
     * are removed when empty, so a value from an earlier request does not linger in the reused
     * map. For example, after a price sort, sort="price" and order="desc"; tapping the default tab
     * empties both and their keys are removed.
     */
    private void getData() {
        mParams.put("cid", mCid);
        if (!TextUtils.isEmpty(mKeyword)) {
            mParams.put("keyword", mKeyword);
        } else {
            mParams.remove("keyword");
        }

        mParams.put("page", mPage);
        mParams.put("id", mId);
        mParams.put("country_id",mCountry_id);
        if (!TextUtils.isEmpty(mPrice)) {
            mParams.put("price", mPrice);
        } else {
            mParams.remove("price");
        }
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
        LogUtils.d("bj===" + mParams.toString());
        // A positive mId selects the special listing endpoint; the category and keyword listing is
        // used otherwise.
        if (mId > 0) {
            presenter.postData("mobile/special/product", mParams, GoodListVo.class);
        } else {
            presenter.postData("api/product_product/list", mParams, GoodListVo.class);
        }

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof GoodListVo) {
            mGoodListVo = (GoodListVo) dataVo;
            // Page 1 replaces the grid and ends the pull-refresh spinner; later pages close the
            // load-more row and append their products.
            if (mPage == 1) {
                mNestedRefreshLayout.refreshFinish();
                goodAdapter.setNewData(mGoodListVo.getList());
            } else {
                //刷新，加载下一页
                goodAdapter.loadMoreComplete();
                goodAdapter.addData(mGoodListVo.getList());
                goodAdapter.notifyDataSetChanged();
            }
            // A count of zero sets the empty view chosen by getEmptyView. Any other count shows
            // the sort bar again, undoing the hide done by the search-mode empty view.
            if (mGoodListVo.getCount() == 0) {
                goodAdapter.setEmptyView(getEmptyView());
            } else {
                linearOption.setVisibility(View.VISIBLE);
            }
        } else if (dataVo instanceof ScreenVo) {
            // Each filter-options response opens the popup with the newly received lists.
            mScreenVo = (ScreenVo) dataVo;
            showOptions();
        }

    }

    /**
     * The default and price tabs fetch right away. The options tab clears sort and price without
     * fetching, then requests the filter options; the popup opens only when the ScreenVo arrives.
     */
    @OnClick({R.id.tv_cancel, R.id.default_tv, R.id.price_tv, R.id.options_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressedSupport();
                break;
            case R.id.default_tv:
                setOptions(1);
                break;
            case R.id.price_tv:
                setOptions(2);
                break;
            case R.id.options_tv:
                setOptions(3);
                // "id" is first set to mCid. In special mode it is overwritten with mId; in
                // category mode it keeps mCid, and "cid" is also sent as the launch category
                // mSelectCid.
                params.put("id", mCid);
                if (!TextUtils.isEmpty(mKeyword)) {
                    params.put("keyword", mKeyword);
                } else {
                    params.remove("keyword");
                }
                if (mId > 0) {
                    // special listing: filter options from the special endpoint
                    params.put("id", mId);
                    presenter.getData("mobile/special/screen", params, ScreenVo.class);
                } else {
                    // category listing: filter options for the selected category
                    params.put("cid", mSelectCid);
                    presenter.getData("api/product_product/screen", params, ScreenVo.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opening a product depends on the count from the last response. The product id from the
        // adapter row is passed as "good_id".
        if (mGoodListVo.getCount() > 0) {
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("good_id", goodAdapter.getData().get(position).getId());
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        // The reload is posted to the recycler view, so it runs on a later pass of the main thread
        // rather than inside the refresh callback. It restarts at page 1.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.setNeedDialog(false);
                mPage = 1;
                getData();
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        presenter.setNeedDialog(false);
        // The next page is requested only while the count in the last response is greater than the
        // number of products the adapter holds.
        if (mGoodListVo.getCount() > goodAdapter.getData().size()) {
            mPage++;
            getData();
        } else {
            goodAdapter.loadMoreEnd();
        }

    }

    /**
     * type 1 is the default tab, 2 the price tab and 3 the filter tab. Each one marks only its own
     * tab as selected.
     */
    private void setOptions(int type) {
        if (type == 1) {
            priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.drawable.jg_m_icon), null);
            defaultTv.setSelected(true);
            priceTv.setSelected(false);
            optionsTv.setSelected(false);
            mPage = 1;
            mPrice = "";
            mSort = "";
            mOrder = "";
            getData();

        } else if (type == 2) {
            defaultTv.setSelected(false);
            priceTv.setSelected(true);
            optionsTv.setSelected(false);
            mSort = "price";
            // Repeated price taps cycle desc, asc, desc and swap the arrow icon to match. Types 1
            // and 3 empty mOrder, so coming from another tab always starts at desc. Example: first
            // tap gives desc, the second asc, the third desc.
            if (TextUtils.isEmpty(mOrder)) {
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.drawable.jg_h_icon), null);
                mOrder = "desc";

            } else if (mOrder.equals("desc")) {
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.drawable.jg_l_icon), null);
                mOrder = "asc";
            } else if (mOrder.equals("asc")) {
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.drawable.jg_h_icon), null);
                mOrder = "desc";
            }
            mPage = 1;
            getData();


        } else if (type == 3) {
            // Unlike the other tabs this one does not fetch; onViewClicked requests the filter
            // options after the call.
            priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.drawable.jg_m_icon), null);
            mPrice = "";
            mSort = "";
            mOrder = "";
            defaultTv.setSelected(false);
            priceTv.setSelected(false);
            optionsTv.setSelected(true);


        }

    }

    /**
     * The popup and its views are built once and cached in fields. Each call rebinds both tag
     * lists to the current mScreenVo, reapplies the saved selection indices, and shows the popup
     * below the title view.
     */
    private void showOptions() {

        if (optionsPopup == null) {
            optionsPopup = new PopupWindow();
            optionsPopup.setAnimationStyle(R.style.option_anim_style);
            optionsPopup.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_options, null));
            optionsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            optionsPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            optionsPopup.setFocusable(true);
            // The background drawable together with setFocusable lets touches outside the popup
            // and the back key dismiss it.
            optionsPopup.setBackgroundDrawable(new BitmapDrawable());
            sortFlowLayout = ButterKnife.findById(optionsPopup.getContentView(), R.id.sort_flowLayout);
            sortTv = ButterKnife.findById(optionsPopup.getContentView(), R.id.sort_tv);
            popTv = ButterKnife.findById(optionsPopup.getContentView(), R.id.pop_tv);
            priceScopeTv = ButterKnife.findById(optionsPopup.getContentView(), R.id.price_scope_tv);
            priceOneEt = ButterKnife.findById(optionsPopup.getContentView(), R.id.price_one_et);
            priceTwoEt = ButterKnife.findById(optionsPopup.getContentView(), R.id.price_two_et);
            originTv = ButterKnife.findById(optionsPopup.getContentView(), R.id.origin_tv);
            mSpace = ButterKnife.findById(optionsPopup.getContentView(), R.id.dialog_space);


            sortTv.setOnClickListener(this);
            priceScopeTv.setOnClickListener(this);
            originTv.setOnClickListener(this);
            ButterKnife.findById(optionsPopup.getContentView(), R.id.reset_tv).setOnClickListener(this);
            ButterKnife.findById(optionsPopup.getContentView(), R.id.confirm_tv).setOnClickListener(this);

            originFlowLayout = ButterKnife.findById(optionsPopup.getContentView(), R.id.origin_flowLayout);


            // The spacer at the bottom of the popup is shown only when SystemUtils reports a
            // navigation bar on the device.
            if (SystemUtils.checkDeviceHasNavigationBar(this)) {
                mSpace.setVisibility(View.VISIBLE);
            } else {
                mSpace.setVisibility(View.GONE);
            }
        }

        ButterKnife.findById(optionsPopup.getContentView(), R.id.pop_tv).setOnClickListener(this);

        // All select flags are cleared first, so at most one category and one country are marked
        // after the saved indices are reapplied.
        for (ScreenVo.ScreenBean cate : mScreenVo.getCategory()) {
            cate.setSelect(false);
        }
        for (ScreenVo.ScreenBean cate : mScreenVo.getCountry()) {
            cate.setSelect(false);
        }
        if (selectPositon != -1) {
            mScreenVo.getCategory().get(selectPositon).setSelect(true);
        }
        //分类筛选
        cateAdapter = new ProperyTagAdapter(mActivity, mScreenVo.getCategory());
        sortFlowLayout.setAdapter(cateAdapter);
        cateAdapter.notifyDataSetChanged();
        // single-choice mode
        sortFlowLayout.setTagCheckedMode(1);
        sortFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                selectPositon = selectedList.get(0);

                // Tapping the category already held in screenCid sets it back to 0. Example:
                // tapping a tag with id 12 gives 12, and tapping it again gives 0.
                if (screenCid == mScreenVo.getCategory().get(selectPositon).getId()) {
                    screenCid = 0;
                } else {
                    screenCid = mScreenVo.getCategory().get(selectPositon).getId();
                }
            }
        });

        //产地筛选
        if (countryPositon != -1) {
            mScreenVo.getCountry().get(countryPositon).setSelect(true);
        }
        countryAdapter = new ProperyTagAdapter(mActivity, mScreenVo.getCountry());
        originFlowLayout.setAdapter(countryAdapter);
        countryAdapter.notifyDataSetChanged();
        originFlowLayout.setTagCheckedMode(1);
        originFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                countryPositon = selectedList.get(0);

                // Same toggle as for categories: a second tap on the held country gives 0, meaning
                // no country filter.
                if (country_id == mScreenVo.getCountry().get(countryPositon).getId()) {
                    country_id = 0;
                } else {
                    country_id = mScreenVo.getCountry().get(countryPositon).getId();
                }
            }
        });


        // pop_tv becomes visible 400 ms after the popup is shown and is hidden again whenever the
        // popup is dismissed.
        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popTv.setVisibility(View.GONE);
            }
        });


        optionsPopup.showAsDropDown(titleView, 0, 0);

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                popTv.setVisibility(View.VISIBLE);
            }
        }, 400);


    }

    /**
     * Handles clicks on the popup's own views; the listing tabs use onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Reset clears the typed prices, the tag highlights and the pending choices. It
            // fetches nothing and leaves mCid and mCountry_id alone until confirm.
            case R.id.reset_tv:
                priceOneEt.setText("");
                priceTwoEt.setText("");
                for (ScreenVo.ScreenBean cate : mScreenVo.getCategory()) {
                    cate.setSelect(false);
                }
                for (ScreenVo.ScreenBean cate : mScreenVo.getCountry()) {
                    cate.setSelect(false);
                }
                countryAdapter.notifyDataSetChanged();
                cateAdapter.notifyDataSetChanged();
                screenCid = 0;
                country_id = 0;
                selectPositon = -1;
                countryPositon = -1;
                break;
            case R.id.sort_tv:
                // The sort, price and origin headers each toggle their section, and the arrow
                // shows the state: on_arrow when open, down_arrow when closed.
                if (sortFlowLayout.getVisibility() == View.VISIBLE) {
                    sortFlowLayout.setVisibility(View.GONE);
                    sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    sortFlowLayout.setVisibility(View.VISIBLE);
                    sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_arrow, 0);
                }
                break;
            case R.id.price_scope_tv:

                if (priceOneEt.getVisibility() == View.VISIBLE) {
                    priceOneEt.setVisibility(View.GONE);
                    priceTwoEt.setVisibility(View.GONE);
                    priceScopeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    priceOneEt.setVisibility(View.VISIBLE);
                    priceTwoEt.setVisibility(View.VISIBLE);
                    priceScopeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_arrow, 0);
                }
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

            case R.id.confirm_tv:
                mPage = 1;
                // A zero selection means none: the page's own category and no country.
                mCid = screenCid != 0 ? screenCid : mSelectCid;
                mCountry_id = country_id;

                // Examples: both fields empty gives ""; only the first field "50" gives "50"; only
                // the second "200" gives "200"; both fields pass "50", "_" and "200" to
                // CommonUtil.appendString.
                if (TextUtils.isEmpty(priceTwoEt.getText().toString())) {
                    mPrice = priceOneEt.getText().toString();
                } else {
                    if (TextUtils.isEmpty(priceOneEt.getText().toString())) {
                        mPrice = priceTwoEt.getText().toString();
                    } else {

                        mPrice = CommonUtil.appendString(priceOneEt.getText().toString(), "_", priceTwoEt.getText().toString());
                    }


                }
                // The fetch restarts at page 1 with the applied filters, and the popup then
                // closes.
                getData();
                popTv.setVisibility(View.INVISIBLE);
                optionsPopup.dismiss();
                break;
            // pop_tv closes the popup without applying anything, so pending picks stay in the
            // fields until confirm or reset.
            case R.id.pop_tv:
                popTv.setVisibility(View.GONE);
                optionsPopup.dismiss();
                break;
        }
    }
    @Override
    public void onBackPressedSupport() {
        if (optionsPopup == null) {
            super.onBackPressedSupport();
        } else {
            if (optionsPopup.isShowing()) {
                popTv.setVisibility(View.INVISIBLE);
                optionsPopup.dismiss();
            } else {
                super.onBackPressedSupport();
            }
        }

    }

    /**
     * App indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Builds a view action for this page, using schema.org ViewAction and CompletedActionStatus.
     * It is rebuilt for each start and each end call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("GoodList Page").setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder("http://schema.org/ViewAction").setObject(object).setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the index start call. In onStop the end call comes before
        // disconnecting, keeping the same pairing in reverse.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Any failure, including a failed pull-refresh, stops the refresh spinner.
        mNestedRefreshLayout.refreshFinish();
        // A failed later page steps back and shows the load-more retry row.
        if ((responseInfo.getUrl().contains("api/product_product/list") || responseInfo.getUrl().contains("mobile/special/product")) && goodAdapter.isLoading()) {
            // Example: page 3 fails, mPage goes back to 2, and the next load-more raises it to 3
            // again, so the same page is retried.
            mPage--;
            goodAdapter.loadMoreFail();
            return;
        }
        // On another failed request an empty view is added to the container, unless it is shown.
        showEmptyView1();
    }
}
