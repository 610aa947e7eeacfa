/*
 * Activity that lists special-price products in a paged RecyclerView, and adds a banner header
 * above the list when the banner request returns ads. onRefresh resets page and asks the presenter
 * for the banner and for page 1. showContentView routes each response by URL substring, either
 * building the banner or passing the list to handleData. Load-more asks for the next page while
 * totalpage exceeds page, and onError rolls page back when a load-more fails. page, totalpage and
 * mConvenientBanner are the state these callbacks share.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.LowPriceAdapter;
import com.valrabex.redflydragon.home.vo.LowPriceBannerVo;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;

/**
 * @description 低价
 */
public class LowPriceActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * LowPriceAdapter holds the product rows and, once banner data arrives, the banner header
     * view.
     */
    private LowPriceAdapter adapter;
    /**
     * Banner inside the header; it stays null until the header is inflated, and whether it is null
     * decides if a header still has to be added.
     */
    private ConvenientBanner mConvenientBanner;
    /**
     * Number of the page last requested, 1 right after each refresh; handleData reads it to tell a
     * refresh response from a load-more one.
     */
    private int page;
    /**
     * Page count derived from the first page's total count; it stays 0 until a first page with a
     * non-zero count arrives.
     */
    private int totalpage;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("新人专享");
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LowPriceAdapter();
        // Passing mRecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled near its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SpecialProductListVo.ListBean bean = adapter.getItem(position);
                // Guests are sent to login instead of the detail screen. Members with any level
                // other than 0 still open the detail page, but first get a toast saying they will
                // pay the normal price.
                if (WrapperApplication.getMember() == null) {//无登录
                    startActivity(LoginActivity.getIntent(mActivity, -1, 2));//转到登录界面
                } else {
                    if (WrapperApplication.getMember().level != 0) {
                        showToast("您已超过活动等级要求，将使用原价购买商品");
                    }
                    startActivity(GoodDetailActivity.getIntent(mActivity, bean.id));
                }
            }

        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Both requests report through this one callback, so the URL decides whether dataVo is a
        // LowPriceBannerVo or a SpecialProductListVo; the casts below rely on that pairing.
        if (url.contains("api/activity_activity/one")) {
            LowPriceBannerVo vo = (LowPriceBannerVo) dataVo;
            if (vo.ads == null || vo.ads.isEmpty())
                return;
            // Only the first non-empty banner response adds a header. getBannerView's inflate
            // callback stores the banner view in mConvenientBanner, so later refreshes just
            // repopulate the existing banner.
            if (mConvenientBanner == null) {
                adapter.addHeaderView(getBannerView());
            }
            setConvenientBanner(mConvenientBanner, vo.ads);
        } else if (url.contains("mobile/activity/specialProduct")) {
            handleData(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Posting to the RecyclerView defers both requests until the view's message queue runs
        // them, rather than sending them inside the caller's call.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.getData("api/activity_activity/one", LowPriceBannerVo.class);
                // Reset then pre-increment, so the list request always asks for page 1 and
                // handleData later sees page == 1.
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, being at page 2 requests page 3; at page 3 loadMoreEnd is called and
        // no request is sent.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        // The page size of 50 must match the divisor used for totalpage in handleData, or the
        // last-page check in onLoadMoreRequested goes wrong.
        presenter.getData("mobile/activity/specialProduct",
                new ParamsMap().put("page", page).put("pagesize", 50).put("type", "one").get(), SpecialProductListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        SpecialProductListVo vo = (SpecialProductListVo) dataVo;
        if (page == 1) {
            // A zero count leaves totalpage at its previous value instead of recomputing it.
            if (vo.count != 0) {
                totalpage = CommonTools.getTotalPage(vo.count, 50);
            }
            // A refresh replaces all rows and ends the pull-to-refresh animation; later pages are
            // appended and release the adapter's loading state.
            adapter.setNewData(vo.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }

    private View getBannerView() {
        return getInflateView(mRecyclerView, R.layout.header_dbi_banner, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                mConvenientBanner = view.findViewById(R.id.mConvenientBanner);
            }
        });
    }

    /**
     * The parameter shadows the field; callers pass the field, and a null banner means nothing is
     * set up.
     */
    private void setConvenientBanner(final ConvenientBanner mConvenientBanner, final List<LowPriceBannerVo.AdsBean> list) {
        if (mConvenientBanner != null) {
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder() {
                    return new Holder<LowPriceBannerVo.AdsBean>() {
                        ImageView imageView;

                        @Override
                        public View createView(Context context) {
                            imageView = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.item_image, null);
                            return imageView;
                        }

                        @Override
                        public void UpdateUI(Context context, final int position, LowPriceBannerVo.AdsBean data) {
                            // Loads the image of the ad at this position from the captured list,
                            // showing a placeholder while it downloads.
                            Glide.with(mActivity).load(list.get(position).img)
                                    .placeholder(R.drawable.ic_placeholder_2).into(imageView);
                        }
                    };
                }
            }, list).setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked});
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {//点击事件
                @Override
                public void onItemClick(int position) {
                    LowPriceBannerVo.AdsBean banner = list.get(position);
                    // Ads without both a target and a type are ignored on click.
                    if (!TextUtils.isEmpty(banner.targetId) && !TextUtils.isEmpty(banner.type)) {
                        switch (banner.type) {
                            case "URL":
                                // A URL pointing at ApiConfig.HOST and ending in .html may name a
                                // product page. For a last segment like "goods123.html", url
                                // becomes "goods123" and the regex keeps only digits and
                                // parentheses, giving "123"; since "goods123" ends with "123", the
                                // product detail opens. A segment such as "12abc" yields "12",
                                // fails endsWith and falls through to the web view.
                                if (banner.targetId.contains(ApiConfig.HOST) && banner.targetId.endsWith(".html")) {
                                    String url = banner.targetId.substring(banner.targetId.lastIndexOf("/") + 1, banner.targetId.lastIndexOf("."));
                                    String goodsId = url.replaceAll("[^(0-9)]", "");
                                    if (!TextUtils.isEmpty(goodsId) && url.endsWith(goodsId)) {
                                        startActivity(GoodDetailActivity.getIntent(mActivity, goodsId));
                                        // Leaves the switch so the web view below is not also
                                        // opened.
                                        break;
                                    }
                                }

                                startActivity(WebViewActivity.getIntent(mActivity, banner.targetId, banner.name));
                                break;
                            case "CATE":
                                // CATE and PRODUCT_CATE both open the goods list, and PRODUCT
                                // opens the detail page with a numeric id. For these types
                                // targetId must be a decimal integer, or Integer.parseInt throws
                                // NumberFormatException.
                                startActivity(GoodListActivity.getIntent(mActivity,
                                        banner.name, Integer.parseInt(banner.targetId), null, 0));
                                break;
                            case "PRODUCT":
                                startActivity(GoodDetailActivity.getIntent(mActivity, Integer.parseInt(banner.targetId)));
                                break;
                            case "PRODUCT_CATE":
                                startActivity(GoodListActivity.getIntent(mActivity,
                                        banner.name, Integer.parseInt(banner.targetId), null, 0));
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The refresh spinner is stopped whichever request failed.
        mNestedRefreshLayout.refreshFinish();
        // A failed list page during load-more undoes the page increment, so the next load-more
        // asks for the same page again. It also returns early, which keeps the current rows
        // instead of showing the empty view.
        if (responseInfo.getUrl().contains("mobile/activity/specialProduct") && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        // An empty layout is added to the main container unless one is shown already.
        showEmptyView1();//给主容器添加空布局
    }
}
