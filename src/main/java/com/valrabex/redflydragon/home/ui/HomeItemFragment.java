/*
 * Shows one category's products in a two-column pull-to-refresh grid, optionally topped by a
 * banner built from that category's first ad. A refresh, a login or a logout resets paging and
 * requests page 1 of the product list together with the category ads. Scrolling to the end asks
 * for the next page until the page count taken from the first response is reached. Responses come
 * back through showContentView, which routes them by request path. The shared page field decides
 * whether data replaces or extends the list and how a failure is rolled back; taps on a product or
 * the banner open a detail, list or web screen.
 */
package com.valrabex.redflydragon.home.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.HomeItemGoodsListAdapter;
import com.valrabex.redflydragon.home.vo.HomeItemAdsListVo;
import com.valrabex.redflydragon.home.vo.HomeItemGoodsListVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private HomeItemGoodsListAdapter adapter;

    /**
     * Number of the product-list page last requested; 1 marks a first page, which replaces the
     * list, while higher pages are appended.
     */
    private int page;
    /**
     * Page count computed from the first page's total; it is only set when that total is nonzero,
     * so a zero count leaves the earlier value in place.
     */
    private int totalpage;
    /**
     * Category id read from the arguments, sent as cid for the product list and as id for the ads
     * request.
     */
    private String id;
    private boolean homeMode;//首页展示的时候要显示分类banner
    /**
     * Banner view, null until the first non-empty ad response; after that it is updated in place
     * so a refresh never adds a second header.
     */
    private View headerView;

    /**
     * The keys "id" and "homeMode" written here are the ones initView reads back.
     */
    public static HomeItemFragment newInstance(String id, boolean homeMode) {
        HomeItemFragment itemListFragment = new HomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("homeMode", homeMode);
        itemListFragment.setArguments(bundle);
        return itemListFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        adapter = new HomeItemGoodsListAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        id = getArguments().getString("id");
        homeMode = getArguments().getBoolean("homeMode");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                HomeItemGoodsListVo.ListBean item = (HomeItemGoodsListVo.ListBean) adapter.getItem(position);
                startActivity(GoodDetailActivity.getIntent(_mActivity, item.id));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The progress dialog is requested only if the fragment is both visible and prepared at
        // this moment; lazyLoad switches it on after its super call.
        presenter.setNeedDialog(isVisible && isPrepared);
        // Puts the layout in its refreshing state; handleData or onError end it with refreshFinish
        // once page 1 answers.
        mNestedRefreshLayout.froceRefreshToState(true);
        onRefresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        presenter.setNeedDialog(true);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are told apart by a substring of the request path; ad responses are applied
        // only in home mode, although onRefresh requests them in either mode.
        if (url.contains("api/product_product/list")) {
            handleData(dataVo);
        } else if (url.contains("api/product_category/cateAds") && homeMode) {
            HomeItemAdsListVo adsListVo = (HomeItemAdsListVo) dataVo;
            if (adsListVo.ads != null && !adsListVo.ads.isEmpty()) {
                // Only the first ad becomes the banner.
                HomeItemAdsListVo.AdsBean bean = adsListVo.ads.get(0);
                if (headerView == null) {
                    headerView = getHeaderView(bean);
                    adapter.addHeaderView(headerView);
                } else {
                    updateHeader(headerView, bean);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The work is posted to the RecyclerView's queue, so it runs later on the UI thread rather
        // than inside the caller. Page is reset to 0 and pre-incremented, so the request asks for
        // page 1, and handleData, seeing page 1, replaces the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getList(++page);
                presenter.getData("api/product_category/cateAds", new ParamsMap().put("id", id).get(), HomeItemAdsListVo.class);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is incremented before the request, so the response is handled as an append.
        // Example: with totalpage 3 and page 2, page 3 is requested; on the next call 3 > 3 fails
        // and the footer shows its end state.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe
    public void login(Login event) {
        onRefresh();
    }

    @Subscribe
    public void logout(Logout logout) {
        onRefresh();
    }

    /**
     * Inflates the banner layout and fills it through updateHeader once it is inflated.
     */
    private View getHeaderView(final HomeItemAdsListVo.AdsBean bean) {
        return getInflateView(mRecyclerView, R.layout.header_home_item, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                updateHeader(view, bean);
            }
        });
    }

    /**
     * Fills the image, title and subtitle and rebinds the tap handler to the given ad; used both
     * on first inflate and on each later ad response.
     */
    private void updateHeader(View view, final HomeItemAdsListVo.AdsBean bean) {
        ImageView iv_image = view.findViewById(R.id.iv_image);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.name);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(bean.subtitle);
        Glide.with(_mActivity).load(bean.img).placeholder(R.drawable.ic_placeholder_2).into(iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both a type and a target the tap does nothing; a type not listed in the
                // switch also leads to no action.
                if (TextUtils.isEmpty(bean.urlType) || TextUtils.isEmpty(bean.url))
                    return;
                switch (bean.urlType) {
                    case "URL":
                        // Links that lack ApiConfig.HOST or do not end in .html go straight to the
                        // web view.
                        if (!bean.url.contains(ApiConfig.HOST) || !bean.url.endsWith(".html")) {
                            startActivity(WebViewActivity.getIntent(_mActivity, bean.url, null));
                            break;
                        }
                        boolean openInWebView = true;
                        String url = bean.url;
                        // Takes the file name between the last slash and the last dot, then strips
                        // everything except digits and parentheses. Example: …/item123.html gives
                        // item123 and 123, which it ends with, so the detail screen opens with
                        // 123; …/a1b.html gives a1b and 1, which it does not end with, so the web
                        // view opens.
                        String substring = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                        String match = substring.replaceAll("[^(0-9)]", "");
                        // a page name ending in digits is treated as a product id
                        if (!match.isEmpty() && substring.endsWith(match)) {
                            openInWebView = false;
                            startActivity(GoodDetailActivity.getIntent(_mActivity, match));
                        }
                        if (openInWebView) {
                            startActivity(WebViewActivity.getIntent(_mActivity, bean.url, null));
                        }
                        break;
                    case "CATE":
                        // CATE and PRODUCT_CATE both open the product list for a numeric category
                        // id; a target that is not an integer is handed to matchesUrl instead.
                        try {
                            int id = Integer.parseInt(bean.url);
                            startActivity(GoodListActivity.getIntent(_mActivity, bean.name, id, null, 0));
                        } catch (Exception e) {
                            matchesUrl(bean.url);
                        }
                        break;
                    case "PRODUCT":
                        // PRODUCT opens the detail screen with the integer id; a non-numeric
                        // target goes to matchesUrl.
                        try {
                            int id = Integer.parseInt(bean.url);
                            startActivity(GoodDetailActivity.getIntent(_mActivity, id));
                        } catch (Exception e) {
                            matchesUrl(bean.url);
                        }
                        break;
                    case "PRODUCT_CATE":
                        try {
                            int id = Integer.parseInt(bean.url);
                            startActivity(GoodListActivity.getIntent(_mActivity, bean.name, id, null, 0));
                        } catch (Exception e) {
                            matchesUrl(bean.url);
                        }
                        break;
                }
            }
        });
    }

    private void matchesUrl(String url) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (url.matches(regex)) {
            startActivity(WebViewActivity.getIntent(_mActivity, url, null));
        }
    }

    /**
     * Shared by onRefresh and onLoadMoreRequested and does nothing while presenter is null. The
     * page size 10 must stay equal to the one given to getTotalPage in handleData, or paging stops
     * early or runs past the last page.
     */
    private void getList(int page) {
        if (presenter != null) {
            presenter.getData("api/product_product/list",
                    new ParamsMap()
                            .put("cid", id)
                            .put("page", page)
                            .put("pagesize", 10)
                            .get(),
                    HomeItemGoodsListVo.class);
        }
    }

    private void handleData(BaseVo dataVo) {
        HomeItemGoodsListVo listVo = (HomeItemGoodsListVo) dataVo;
        // A first page replaces the list; with a zero count the empty view is shown instead of
        // computing a page count.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended, and loadMoreComplete lets the footer request again.
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有商品，去逛逛其他的吧");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed load-more steps page back so a retry asks for the same page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        // A first-page failure ends the refresh indicator and shows the error view from
        // getEmptyView1 in place of the list.
        mNestedRefreshLayout.refreshFinish();
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
