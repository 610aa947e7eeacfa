/*
 * Shows one category's product channel as a sectioned two-column grid under a pull-to-refresh
 * layout, optionally topped by an image banner from the category's first ad. Refresh, login and
 * logout reset paging and request page 1 of the channel data along with the ads, and the load-more
 * footer asks for later pages until the page count from page 1 is reached. showContentView routes
 * responses by request path. The shared page field decides whether the adapter replaces or extends
 * its sections and how a failed request is rolled back. Taps on products or the banner open
 * detail, list or web screens.
 */
package com.valrabex.redflydragon.home.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.valrabex.redflydragon.home.adapter.HomeItemsAdapter;
import com.valrabex.redflydragon.home.vo.HomeItemAdsListVo;
import com.valrabex.redflydragon.home.vo.HomeItemVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.bean.SectionBean;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemsFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private HomeItemsAdapter adapter;

    /**
     * Channel page last requested; 1 means the response replaces all sections, and higher pages
     * are appended.
     */
    private int page;
    /**
     * Set from page 1's total only when that total is nonzero; onLoadMoreRequested compares page
     * against it.
     */
    private int totalpage;
    private String id;
    private boolean homeMode;//首页展示的时候要显示分类banner


    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.colorFore));
        adapter = new HomeItemsAdapter();
        // Keeps the header shown together with the empty view while the footer stays hidden in
        // that state, so the banner remains above an empty list.
        adapter.setHeaderFooterEmpty(true, false);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Section headers fill both columns and products take one each. Example: a header row is
        // followed by its products two per row, and an odd last product sits alone.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                SectionBean item =(SectionBean) adapter.getItem(position);
                if (item.isHeader()){
                    return 2;
                }
                return 1;
            }
        });
        // This class has no factory, so the caller must set arguments under "id" and "homeMode";
        // when none were set, getArguments() returns null and this line throws.
        id = getArguments().getString("id");
        homeMode = getArguments().getBoolean("homeMode");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Header rows are ignored; item.t carries the product whose id opens the detail
                // screen.
                SectionBean<HomeItemVo.ListBeanX.ListBean> item = (SectionBean<HomeItemVo.ListBeanX.ListBean>) adapter.getItem(position);
                if (!item.isHeader()){
                    startActivity(GoodDetailActivity.getIntent(_mActivity, item.t.id));
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The dialog flag depends on whether the fragment is visible and prepared right now; the
        // forced refresh state is cleared later by handleData or onError.
        presenter.setNeedDialog(isVisible && isPrepared);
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
        // Channel data and ads are routed by path substring; ads are ignored unless homeMode is
        // set.
        if (url.contains("api/product_product/channel")) {
            handleData(dataVo);
        } else if (url.contains("api/product_category/cateAds") && homeMode) {
            HomeItemAdsListVo adsListVo = (HomeItemAdsListVo) dataVo;
            if (adsListVo.ads != null && !adsListVo.ads.isEmpty()) {
                // Existing banners are removed and the adapter notified before the new one is
                // added, so each refresh replaces the banner instead of stacking another; only the
                // first ad is shown.
                adapter.removeAllHeaderView();
                adapter.notifyDataSetChanged();
                adapter.addHeaderView(getHeaderImage(adsListVo.ads.get(0)));
            }
        }
    }

    /**
     * Inflates the image-only banner, loads the ad picture with a placeholder and attaches the tap
     * routing.
     */
    private View getHeaderImage(final HomeItemAdsListVo.AdsBean bean) {
        return getInflateView(mRecyclerView, R.layout.header_home_items_image, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv_image = view.findViewById(R.id.iv_image);
                Glide.with(_mActivity).load(bean.img).placeholder(R.drawable.ic_placeholder_2).into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing type or target, or a type not in the switch, leaves the tap
                        // without effect.
                        if (TextUtils.isEmpty(bean.urlType) || TextUtils.isEmpty(bean.url))
                            return;
                        switch (bean.urlType) {
                            case "URL":
                                // Other hosts, or links not ending in .html, open in the web view
                                // as given.
                                if (!bean.url.contains(ApiConfig.HOST) || !bean.url.endsWith(".html")) {
                                    startActivity(WebViewActivity.getIntent(_mActivity, bean.url, null));
                                } else {
                                    boolean flag = true;
                                    String url = bean.url;
                                    // Example: …/goods45.html gives goods45, reduced to 45, which
                                    // it ends with, so product 45 opens; …/v2x.html gives v2x and
                                    // 2, which it does not end with, so flag stays true and the
                                    // web view opens.
                                    String substring = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                    String match = substring.replaceAll("[^(0-9)]", "");
                                    // a page name ending in digits is treated as a product id
                                    if (!match.isEmpty() && substring.endsWith(match)) {
                                        flag = false;
                                        startActivity(GoodDetailActivity.getIntent(_mActivity, match));
                                    }
                                    if (flag) {
                                        startActivity(WebViewActivity.getIntent(_mActivity, bean.url, null));
                                    }
                                }
                                break;
                            case "CATE":
                                // CATE and PRODUCT_CATE share one route, the product list for an
                                // integer category id; any other target falls back to matchesUrl.
                                try {
                                    int id = Integer.parseInt(bean.url);
                                    startActivity(GoodListActivity.getIntent(_mActivity, bean.name, id, null, 0));
                                } catch (Exception e) {
                                    matchesUrl(bean.url);
                                }
                                break;
                            case "PRODUCT":
                                // PRODUCT needs an integer product id; otherwise the target is
                                // tried as a web link.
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
        });
    }

    @Override
    public void onRefresh() {
        // Posted to the RecyclerView's queue, so it runs later on the UI thread. Resetting to 0
        // and pre-incrementing makes the request ask for page 1, which handleData treats as a
        // replace.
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
        // Example: with totalpage 2 and page 1, page 2 is requested; the next call sees 2 > 2 fail
        // and ends the footer.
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

    private void matchesUrl(String url) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (url.matches(regex)) {
            startActivity(WebViewActivity.getIntent(_mActivity, url, null));
        }
    }

    /**
     * The page size 20 sent here must match the 20 passed to getTotalPage, or the page count no
     * longer fits the data returned. Nothing is sent while presenter is null.
     */
    private void getList(int page) {
        if (presenter != null) {
            presenter.getData("api/product_product/channel",
                    new ParamsMap()
                            .put("cid", id)
                            .put("page", page)
                            .put("pagesize", 20)
                            .get(),
                    HomeItemVo.class);
        }
    }

    private void handleData(BaseVo dataVo) {
        HomeItemVo listVo = (HomeItemVo) dataVo;
        // With a zero count the empty view is set and no page count is computed.
        if (page == 1) {
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 20);
            }
            // The adapter receives the whole response and builds its sections from it; later pages
            // go through addList so the sections already shown are kept.
            adapter.setList(listVo);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addList(listVo);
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
        // Ends the refresh indicator and shows the error view. A failed later page steps back
        // and lets the footer retry.
        mNestedRefreshLayout.refreshFinish();
        // Example: if page 3 fails, page returns to 2, so the footer's retry asks for 3 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        // The error view is set on every failure, whether or not page was stepped back.
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
