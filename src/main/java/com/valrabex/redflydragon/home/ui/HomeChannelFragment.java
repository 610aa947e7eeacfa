/*
 * Shows one home channel: an optional ad header above a two-column grid of product sections. Each
 * section has a full-width title row, its products and a full-width footer row that opens the
 * section's full list. The channel id from the fragment arguments is sent as "cid". Each response
 * goes to handleData, which rebuilds the header and list. Pull-to-refresh, login events and logout
 * events all call onRefresh. The ad banner click passes the ad's type and value to onAdsClick,
 * which picks a category list, a product detail or a web page.
 */
package com.valrabex.redflydragon.home.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.HomeChannelAdapter;
import com.valrabex.redflydragon.home.vo.HomeChannelVo;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.bean.SectionBean;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.ParamsMap;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class HomeChannelFragment extends WrapperMvpFragment<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HomeChannelAdapter adapter;
    private String id;
    /**
     * The page counter is reset to 0 by onRefresh and advanced before each request; totalpage is
     * compared against it in onLoadMoreRequested.
     */
    private int page, totalpage;

    /**
     * Packs both values into the argument bundle so they survive fragment recreation; initView
     * reads "id" back.
     */
    public static HomeChannelFragment newInstance(String id, boolean homeMode) {
        HomeChannelFragment itemListFragment = new HomeChannelFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("homeMode", homeMode);
        itemListFragment.setArguments(args);
        return itemListFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        id = getArguments().getString("id");
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.colorFore));
        adapter = new HomeChannelAdapter();
        // Keeps the ad header visible next to the empty view and leaves the footer out.
        adapter.setHeaderFooterEmpty(true, false);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                SectionBean item = adapter.getItem(i);
                // Section title and footer rows span both grid columns and products take one, so a
                // section with three products fills two rows of products.
                return item.isHeader || item.isFooter ? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the adapter parameter shadows it.
                SectionBean<HomeChannelVo.ListBeanXX.ListBeanX> item = HomeChannelFragment.this.adapter.getItem(position);
                // Section title rows do nothing on click; footer rows open the section's list by
                // its title and headerid, and products open their detail page.
                if (!item.isHeader()) {
                    if (item.isFooter) {
                        startActivity(GoodListActivity.getIntent(_mActivity, item.header, item.headerid, "", 0));
                    } else {
                        startActivity(GoodDetailActivity.getIntent(_mActivity, item.t.id));
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Shows the loading dialog only when the fragment is both visible and prepared, so
        // off-screen pages load quietly.
        presenter.setNeedDialog(isVisible && isPrepared);
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Once lazy loading has run, later requests show the dialog.
        presenter.setNeedDialog(true);
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("api/product_product/channel2")) {
            handleData(data);
        }
    }

    private void handleData(BaseVo data) {
        HomeChannelVo vo = (HomeChannelVo) data;
        // Clearing old headers first keeps a refresh from stacking a second ad header.
        adapter.removeAllHeaderView();
        adapter.notifyDataSetChanged();
        // The header is added only when the response carries ads.
        if (vo.ads != null) {
            adapter.addHeaderView(getHeaderView(vo));
        }
        adapter.setList(vo);
        // An empty or missing section list shows the empty view, with the header still above it
        // because of setHeaderFooterEmpty.
        if (vo.list == null || vo.list.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
        }
        mNestedRefreshLayout.refreshFinish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page while pages remain; otherwise the adapter is told that no more
        // data is coming.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page: page becomes 0 and is incremented to 1 before the request.
        page = 0;
        getList(++page);
    }

    @Subscribe
    public void login(Login event) {
        onRefresh();
    }

    @Subscribe
    public void logout(Logout logout) {
        onRefresh();
    }

    private void getList(int page) {
        // The request carries only the channel id as "cid".
        presenter.getData("api/product_product/channel2",
                new ParamsMap().put("cid", id).get(), HomeChannelVo.class);
    }

    private View getHeaderView(HomeChannelVo dataVo) {
        return getInflateView(mRecyclerView, R.layout.header_home_channel, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv_image = view.findViewById(R.id.iv_image);
                // Without an ad image the banner is hidden; with one, a click passes the ad's type
                // and url to onAdsClick with no name.
                if (!TextUtils.isEmpty(dataVo.ads.img)) {
                    ImageManager.load(_mActivity, dataVo.ads.img, R.drawable.ic_placeholder_2, iv_image);
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAdsClick(dataVo.ads.urlType, dataVo.ads.url, null);
                        }
                    });
                } else
                    iv_image.setVisibility(View.GONE);
                RecyclerView rv_goods = view.findViewById(R.id.rv_goods);
                // The horizontal goods strip appears only when the ad has products; it is hidden
                // otherwise.
                if (dataVo.ads.list != null && dataVo.ads.list.size() > 0) {
                    rv_goods.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
                    rv_goods.setAdapter(new BaseQuickAdapter<HomeChannelVo.AdsBean.ListBean, BaseRecyclerHolder>(R.layout.item_home_channel_goods, dataVo.ads.list) {
                        @Override
                        protected void convert(BaseRecyclerHolder helper, HomeChannelVo.AdsBean.ListBean item) {
                            helper.setImageManager(mContext, R.id.iv_image, item.img, R.drawable.ic_placeholder_1);
                            helper.setText(R.id.tv_name, item.name);
                            // Prices are shown to two decimals, so 12.5 becomes ￥12.50; the
                            // old-price view is always hidden here.
                            helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.salePrice));
                            helper.setVisible(R.id.tv_old_price, false);
                        }
                    });
                    rv_goods.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                            // The clicked product is taken from the same list the strip's adapter
                            // was built with, by position.
                            HomeChannelVo.AdsBean.ListBean bean = dataVo.ads.list.get(i);
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.id));
                        }
                    });
                } else
                    rv_goods.setVisibility(View.GONE);
            }
        });
    }

    private View getEmptyView() {
        // Uses the shared empty layout with this channel's own icon and tip text.
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("没有商品，去逛逛其他的吧");
            }
        });
    }

    void onAdsClick(String urlType, String url, String name) {
        // Does nothing unless both the type and the value are non-empty.
        if (!TextUtils.isEmpty(urlType) && !TextUtils.isEmpty(url)) {
            switch (urlType) {
                case "CATE"://分类
                    try {
                        // CATE, PRODUCT and PRODUCT_CATE all expect a numeric id in url; a value
                        // that fails to parse falls back to matchesUrl.
                        int categoryId = Integer.parseInt(url);
                        startActivity(GoodListActivity.getIntent(_mActivity, name, categoryId, null, 0));
                    } catch (Exception e) {
                        matchesUrl(url);
                    }
                    break;
                case "PRODUCT"://商品
                    try {
                        int productId = Integer.parseInt(url);
                        startActivity(GoodDetailActivity.getIntent(_mActivity, productId));
                    } catch (Exception e) {
                        matchesUrl(url);
                    }
                    break;
                case "PRODUCT_CATE":
                    try {
                        int id = Integer.parseInt(url);
                        startActivity(GoodListActivity.getIntent(_mActivity, name, id, null, 0));
                    } catch (Exception e) {
                        matchesUrl(url);
                    }
                    break;
                case "URL"://url
                    // URL values open a web view without the format check that matchesUrl applies.
                    startActivity(WebViewActivity.getIntent(_mActivity, url, "商品详情"));
                    break;
                // Unknown types are ignored.
                default:
                    break;
            }
        }
    }

    private void matchesUrl(String url) {
        String rgx = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        // Strings that do not match are dropped without any message.
        if (url.matches(rgx))
            startActivity(WebViewActivity.getIntent(_mActivity, url, null));
    }

    @Override
    public void onError(ResponseInfo error) {
        super.onError(error);
        // Ends the spinner and shows the base class's error empty view in place of the list.
        mNestedRefreshLayout.refreshFinish();
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
