/*
 * Special-sale home page. On first load and on pull-to-refresh it requests
 * api/activity_activity/today. Each response rebuilds a grid whose column count equals the number
 * of categories, capped at 4 and never below 1. Category cells take one column and other items
 * span the full row. An optional banner header is built from the ads, and its taps are routed by
 * ad type to a web page, a goods list or a goods detail. Tapping a grid item opens a category page
 * for type 1 or a sale item page for type 2.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.GlobalSaleAdapter;
import com.valrabex.redflydragon.home.view.GlobalMomActivity;
import com.valrabex.redflydragon.home.vo.GlobalSaleVo;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.ImageLoader;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

/**
 * 特卖首页
 */

public class GlobalSaleFragment extends WrapperMvpFragment<MvpBasePresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Non-null exactly while the banner header is attached to the adapter. mConvenientBanner is
     * filled in when this view is inflated.
     */
    View bannerView;
    ConvenientBanner mConvenientBanner;

    GridLayoutManager manager;
    /**
     * Recomputed on each response. The span size lookup reads the field when asked, so it always
     * sees the latest count.
     */
    int defalutSpanCount = 3;
    private GlobalSaleAdapter adapter;

    public static GlobalSaleFragment newInstance() {
        GlobalSaleFragment fragment = new GlobalSaleFragment();
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.colorFore));
        adapter = new GlobalSaleAdapter();
        // Registered once, while the adapter is attached to the RecyclerView only after the first
        // response. Item types other than 1 and 2 do nothing when tapped.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) GlobalSaleFragment.this.adapter.getItem(position);
                switch (item.getItemType()) {
                    case 1:
                        GlobalSaleVo.CateBean cateBean = (GlobalSaleVo.CateBean) item;
                        startActivity(GlobalMomActivity.getIntent(_mActivity, cateBean.name, cateBean.targetId));
                        break;
                    case 2:
                        startActivity(GlobalSpecialSaleItemActivity.getIntent(_mActivity, ((GlobalSaleVo.ListBean) item).id));
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The loading dialog is requested only when the fragment is both visible and prepared.
        // lazyLoad turns it on later.
        presenter.setNeedDialog(isVisible && isPrepared);
        // Puts the refresh layout into its refreshing state before the request, and
        // showContentView or onError ends that state.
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
        if (url.contains("api/activity_activity/today")) {
            GlobalSaleVo saleVo = (GlobalSaleVo) dataVo;
            // Worked cases: 3 categories give 3 columns, 0 categories give 1 column, and 6
            // categories give 4 columns.
            if (saleVo.cate.size() <= 4) {
                defalutSpanCount = saleVo.cate.size() > 0 ? saleVo.cate.size() : 1;
            } else {
                defalutSpanCount = 4;
            }
            // A new layout manager is created because the column count can change between
            // responses. The adapter is then attached again.
            manager = new GridLayoutManager(_mActivity, defalutSpanCount);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Category entries (type 1) take one column and every other type fills the
                    // row, so with 4 columns four categories share a single row.
                    return ((MultiItemEntity) adapter.getItem(position)).getItemType() == 1 ? 1 : defalutSpanCount;
                }
            });
            // The header is inflated and added only once, then reused. Its pages are reset on
            // every response that has ads.
            if (saleVo.ads != null && saleVo.ads.size() > 0) {
                if (bannerView == null) {
                    bannerView = getBannerView();
                    adapter.addHeaderView(bannerView);
                }
                setConvenientBanner(mConvenientBanner, saleVo.ads);
            } else if (bannerView != null) {
                adapter.removeHeaderView(bannerView);
                bannerView = null;
            }
            adapter.setMultiItemList(saleVo);
            // Stops the refresh indicator only after the grid, header and items are all in place.
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onRefresh() {
        // Posted to the RecyclerView, so the request runs on the UI thread after the work in
        // progress, such as the forced refresh state set in loadData.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.getData("api/activity_activity/today", GlobalSaleVo.class);
            }
        });
    }

    private View getBannerView() {
        return getInflateView(mRecyclerView, R.layout.header_dbi_banner, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                // mConvenientBanner stays null until this runs. setConvenientBanner checks for
                // null before using it.
                mConvenientBanner = view.findViewById(R.id.mConvenientBanner);
            }
        });
    }

    /**
     * 加载首页展示图片
     *
     * @param mConvenientBanner 轮播控件
     * @param list              资源列表
     */
    private void setConvenientBanner(ConvenientBanner mConvenientBanner, final List<GlobalSaleVo.AdsBean> list) {
        // If the banner view is missing, neither the pages nor the click handler are set.
        if (mConvenientBanner != null) {
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder() {
                    return new Holder<GlobalSaleVo.AdsBean>() {
                        ImageView imageView;

                        @Override
                        public View createView(Context context) {
                            imageView = (ImageView) LayoutInflater.from(_mActivity).inflate(R.layout.item_image, null);
                            return imageView;
                        }

                        @Override
                        public void UpdateUI(Context context, int position, GlobalSaleVo.AdsBean data) {
                            // The image comes from the captured list at this position, with
                            // ic_placeholder_2 shown while it loads.
                            ImageLoader.load(_mActivity, imageView, list.get(position).img, R.drawable.ic_placeholder_2);
                        }
                    };
                }
            }, list)
                    .setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked});
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GlobalSaleVo.AdsBean bean = list.get(position);
                    // Ads with an empty type or empty target are ignored, and so are unknown
                    // types, because they match no case.
                    if (TextUtils.isEmpty(bean.type) || TextUtils.isEmpty(bean.targetId))
                        return;
                    switch (bean.type) {
                        case "URL"://部分pc地址跳app，可再加处理
                            // For a target on ApiConfig.HOST ending in ".html", the file name
                            // between the last "/" and the last "." is taken. If that name ends
                            // with its digits, the goods detail for those digits opens. For
                            // example, "p1234" keeps "1234" and ends with it, so the detail opens.
                            // "p12a" keeps "12", does not end with it, and so falls through to the
                            // web view.
                            if (bean.targetId.contains(ApiConfig.HOST) && bean.targetId.endsWith(".html")) {
                                String s = bean.targetId.substring(bean.targetId.lastIndexOf("/") + 1, bean.targetId.lastIndexOf("."));
                                // The character class keeps digits and also the characters "(" and
                                // ")", and removes everything else.
                                String match = s.replaceAll("[^(0-9)]", "");
                                if (!TextUtils.isEmpty(match) && s.endsWith(match)) {
                                    startActivity(GoodDetailActivity.getIntent(_mActivity, match));
                                    // Leaves the switch so the web view below is not opened as
                                    // well.
                                    break;
                                }
                            }
                            startActivity(WebViewActivity.getIntent(_mActivity, bean.targetId, bean.name));
                            break;
                        case "CATE":
                            // A numeric target opens the goods list for that category. A
                            // non-numeric target goes to matchesUrl instead.
                            try {
                                int i = Integer.parseInt(bean.targetId);
                                startActivity(GoodListActivity.getIntent(_mActivity, bean.name, i, null, 0));
                            } catch (Exception e) {
                                matchesUrl(bean.targetId);
                            }
                            break;
                        case "PRODUCT":
                            try {
                                int i = Integer.parseInt(bean.targetId);
                                startActivity(GoodDetailActivity.getIntent(_mActivity, i));
                            } catch (Exception e) {
                                matchesUrl(bean.targetId);
                            }
                            break;
                        // Handled the same way as CATE.
                        case "PRODUCT_CATE":
                            try {
                                int i = Integer.parseInt(bean.targetId);
                                startActivity(GoodListActivity.getIntent(_mActivity, bean.name, i, null, 0));
                            } catch (Exception e) {
                                matchesUrl(bean.targetId);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Opens the url in WebViewActivity with no title, but only when it matches the pattern. A url
     * that does not match causes nothing to happen.
     */
    private void matchesUrl(String url) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (url.matches(regex)) {
            startActivity(WebViewActivity.getIntent(_mActivity, url, null));
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Stops the refresh indicator and sets the adapter's empty view. The empty view only
        // appears while the adapter has no data.
        mNestedRefreshLayout.refreshFinish();
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
