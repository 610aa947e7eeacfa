/*
 * Shows a time-limited sale screen: a header with an ad banner, a horizontal row of sale sessions
 * and a countdown, above a paged product list. A refresh first requests the session header.
 * showContentView then builds or removes the header and picks a session, and that choice triggers
 * the first product page request for the session's start timestamp. Further pages come from
 * onLoadMoreRequested, with page and totalpage shared between the requests and the response
 * handling. Two Handler subclasses drive the countdown: one counts seconds down, the other cycles
 * a single digit every 100 ms, and both are cleared before restarting and in onDestroy.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.LimitSaleAdapter;
import com.valrabex.redflydragon.home.adapter.LimitSaleHeaderAdapter;
import com.valrabex.redflydragon.home.vo.LimitSaleHeaderVo;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.WrapperLinearLayoutManager;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

public class LimitSaleActivity extends SwipeWrapperActivity<MvpBasePresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Session row inside the header; it stays null until the header is inflated.
     */
    private RecyclerView rv_header;
    /**
     * Created anew each time header data with sessions arrives; the timestamp of its selected
     * session is the startTime for later list pages.
     */
    LimitSaleHeaderAdapter headerAdapter;
    LimitSaleAdapter adapter;

    /**
     * Kept so the header is added only once and can be removed when the header data has neither
     * ads nor sessions.
     */
    private View headerView;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_minsecond;
    /**
     * Container of the countdown digits, shown only while the chosen session is running.
     */
    private LinearLayout rv_lin;
    /**
     * Page count derived from the first page's item count; onLoadMoreRequested stops once page
     * reaches it.
     */
    int totalpage;
    /**
     * Last requested page, starting at 1; it is reset on each session change and stepped back
     * after a failed load-more.
     */
    int page;
    private TextView mTimeTxt;
    private TextView mTxt;
    CountdownHanler mCountdownHanler;
    CountdownmilHanler mCountdownmilHanler;
    ConvenientBanner mConvenientBanner;
    /**
     * Kept so the previous session click listener can be detached before a new one is added on
     * each header refresh.
     */
    private OnItemClickListener mHeaderItemClickListener;

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("限时特卖");
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(this));
        adapter = new LimitSaleAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // A tap on an item opens the product detail. A tap on a child view first shows a toast for
        // a sold-out item in a running session, or for a session not yet started or already ended,
        // and then still opens the detail page.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The state values come from checkListState: 0 running, 1 not started, 2 ended.
                switch (adapter.getState()) {
                    case 0:
                        if (adapter.getItem(position).stock_num <= 0) {
                            showToast("该商品已售罄");
                        }
                        break;
                    case 1:
                        showToast("活动暂未开始");
                        break;
                    case 2:
                        showToast("活动已结束");
                        break;
                }
                startActivity(GoodDetailActivity.getIntent(mActivity, adapter.getItem(position).id));
            }

            @Override
            public void onItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                startActivity(GoodDetailActivity.getIntent(mActivity, adapter.getItem(position).id));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are routed by URL, because the session header and the product list pages
        // arrive here from separate requests.
        if (url.contains("api/activity_activity/timeLimited")) {
            final LimitSaleHeaderVo headerVo = (LimitSaleHeaderVo) dataVo;
            // With neither ads nor sessions the header is dropped; this branch makes no product
            // list request, so the list keeps its current content.
            if (headerVo.ads == null && headerVo.cycleList == null) {
                if (headerView != null) {
                    adapter.removeHeaderView(headerView);
                    headerView = null;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The header view is inflated only once; later refreshes reuse it and just rebind
                // the banner and the sessions.
                if (headerView == null) {
                    headerView = getHeaderView(headerVo);
                    adapter.addHeaderView(headerView);
                }
                setConvenientBanner(headerVo);
                // Binding the sessions also selects one and starts loading its first product page.
                setHeaderCateVData(headerVo);
                adapter.notifyDataSetChanged();
            }
            mNestedRefreshLayout.refreshFinish();
        } else if (url.contains("mobile/activity/specialProduct")) {
            handleData(dataVo);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    /**
     * The inflate callback stores the header's child views in fields, which the banner, session
     * and countdown code read later.
     */
    private View getHeaderView(final LimitSaleHeaderVo headerVo) {
        return getInflateView(mRecyclerView, R.layout.header_limit_sale, new OnViewInflateLinstener() {

            @Override
            public void afterInflate(View view) {
                mConvenientBanner = view.findViewById(R.id.mConvenientBanner);
                rv_header = view.findViewById(R.id.rv_header);
                rv_lin = view.findViewById(R.id.show_time);
                mTimeTxt = view.findViewById(R.id.time_txt);
                mTxt = view.findViewById(R.id.txt);
                tv_hour = view.findViewById(R.id.tv_hour);
                tv_minute = view.findViewById(R.id.tv_minute);
                tv_second = view.findViewById(R.id.tv_second);
                tv_minsecond = view.findViewById(R.id.tv_minsecond);
            }

        });
    }

    @Override
    public void onRefresh() {
         // Only the header is requested here; the product list follows once a session is chosen in
         // setHeaderCateVData.
         presenter.getData("api/activity_activity/timeLimited", LimitSaleHeaderVo.class);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is loaded for the currently selected session. Example: with totalpage 3
        // and page 1, page 2 is requested; at page 3 the adapter is told that no more data exists.
        if (totalpage > page) {
            getList(++page, headerAdapter.getTimestamp());
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void onRefresh(final int startTime) {
        // Posted to the RecyclerView's queue so the reset and the request run after the current UI
        // work, such as the adapter changes made just before.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Resetting and then pre-incrementing makes the first request always page 1, which
                // handleData treats as a fresh list.
                page = 0;
                getList(++page, startTime);
            }
        });
    }

    private void getList(int page, int startTime) {
        // The page size of 10 here must match the size passed to getTotalPage in handleData.
        presenter.getData("mobile/activity/specialProduct", new ParamsMap().put("page", page).put("type", "time_limited").put("startTime", startTime).put("pagesize", 10).get(), SpecialProductListVo.class);
    }

    private void handleData(BaseVo dataVo) {
        SpecialProductListVo listVo = (SpecialProductListVo) dataVo;
        // Page 1 replaces the list and recomputes totalpage; a count of 0 leaves the previous
        // totalpage in place.
        if (page == 1) {
            if (listVo.count != 0) {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    // 判断每个场次的状态
    private void checkListState(LimitSaleHeaderVo.CycleListBean bean) {
        // Each call restarts the seconds countdown with the times of the given session.
        if (mCountdownHanler == null) {
            mCountdownHanler = new CountdownHanler();
        }
        mCountdownHanler.removeCallbacksAndMessages(null);
        // The seconds handler carries the remaining time in msg.what. It starts from endTime minus
        // nowTime even when the session has not begun, though the timer row is hidden in that
        // case.
        mCountdownHanler.sendEmptyMessage(bean.endTime - bean.nowTime);
        if (mCountdownmilHanler == null) {
            mCountdownmilHanler = new CountdownmilHanler();
        }
        mCountdownmilHanler.removeCallbacksAndMessages(null);
        // The single digit restarts at 9 and loops independently of the seconds.
        mCountdownmilHanler.sendEmptyMessage(9);
        // Example: timestamp 100 with nowTime 50 gives state 1; nowTime 300 with endTime 200 gives
        // state 2; a nowTime equal to endTime still counts as running.
        if (bean.timestamp > bean.nowTime) {
            adapter.setState(1);
            rv_lin.setVisibility(View.GONE);
            mTxt.setVisibility(View.VISIBLE);
            mTxt.setText("活动即将开始，敬请期待");
        } else if (bean.nowTime > bean.endTime) {
            adapter.setState(2);
            rv_lin.setVisibility(View.GONE);
            mTxt.setVisibility(View.VISIBLE);
            mTxt.setText("本场已结束");
        } else {
            adapter.setState(0);
            rv_lin.setVisibility(View.VISIBLE);
            mTimeTxt.setText("本场还剩");
            mTxt.setVisibility(View.GONE);
        }
    }

    private void setCountdownText(int hour, int minutes, int second) {
        // The digit views are assigned only once the header is inflated, so ticks before that
        // change nothing.
        if (tv_hour != null && tv_minute != null && tv_second != null) {
            tv_hour.setText(String.format("%02d", hour));
            tv_minute.setText(String.format("%02d", minutes));
            tv_second.setText(String.format("%02d", second));
        }
    }

    // 初始化场次列表
    private void setHeaderCateVData(final LimitSaleHeaderVo headerVo) {
        // Without sessions, no list request is issued from here.
        if (headerVo.cycleList == null || headerVo.cycleList.isEmpty()) {
            rv_header.setVisibility(View.GONE);
            return;
        }
        rv_header.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The chosen index serves as the adapter's initial selection, the scroll target and the
        // session whose list is loaded.
        int i = getCheckState(headerVo.cycleList);
        headerAdapter = new LimitSaleHeaderAdapter(headerVo.cycleList, i);
        rv_header.setAdapter(headerAdapter);
        rv_header.scrollToPosition(i);
        checkListState(headerVo.cycleList.get(i));
        onRefresh(headerVo.cycleList.get(i).timestamp);
        // Removing the previous listener keeps a single listener active, since this method runs on
        // every header refresh.
        if (mHeaderItemClickListener != null) {
            rv_header.removeOnItemTouchListener(mHeaderItemClickListener);
        }
        mHeaderItemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The list is cleared first, so the old session's products do not stay on screen
                // while page 1 of the new session loads.
                adapter.clear();
                checkListState(headerVo.cycleList.get(position));
                headerAdapter.setSelected(position);
                LimitSaleActivity.this.onRefresh(headerAdapter.getTimestamp());
            }
        };
        rv_header.addOnItemTouchListener(mHeaderItemClickListener);
    }

    // 返回当前进行中的场次位置，没有则为0
    private int getCheckState(List<LimitSaleHeaderVo.CycleListBean> list) {
        // Example: with sessions 10–20 and 20–30 and nowTime 20, index 0 is returned, because the
        // bounds are inclusive and the first match wins; with nowTime 5 nothing matches and 0 is
        // returned.
        for (int i = 0; i < list.size(); i++) {
            LimitSaleHeaderVo.CycleListBean bean = list.get(i);
            if (bean.nowTime >= bean.timestamp && bean.nowTime <= bean.endTime) {
                return i;
            }
        }
        return 0;
    }

    // banner广告
    private void setConvenientBanner(LimitSaleHeaderVo headerVo) {
        // The banner is hidden when there are no ads.
        if (headerVo.ads == null || headerVo.ads.isEmpty()) {
            mConvenientBanner.setVisibility(View.GONE);
            return;
        }
        mConvenientBanner.setVisibility(View.VISIBLE);
        setConvenientBanner(mConvenientBanner, headerVo.ads);
    }

    private void setConvenientBanner(ConvenientBanner mConvenientBanner, final List<LimitSaleHeaderVo.AdsBean> list) {
        // The banner is null until the header has been inflated.
        if (mConvenientBanner == null) {
            return;
        }
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<LimitSaleHeaderVo.AdsBean>() {
                    ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        // Inflated without a parent; the cast requires the root of the layout to
                        // be an ImageView.
                        imageView = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.item_image, null);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, LimitSaleHeaderVo.AdsBean data) {
                        // The image is taken by position from the captured list, which holds the
                        // same entries that were passed to setPages.
                        Glide.with(mActivity).load(list.get(position).img).placeholder(R.drawable.ic_placeholder_2).into(imageView);
                    }
                };
            }
        }, list);
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked});
        mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LimitSaleHeaderVo.AdsBean bean = list.get(position);
                // Ads that lack a target or a type are ignored.
                if (TextUtils.isEmpty(bean.targetId) || TextUtils.isEmpty(bean.type)) {
                    return;
                }
                switch (bean.type) {
                    case "PRODUCT":
                        // PRODUCT, CATE and PRODUCT_CATE parse targetId as an integer id; CATE and
                        // PRODUCT_CATE open the same goods list with the ad's name.
                        startActivity(GoodDetailActivity.getIntent(mActivity, Integer.parseInt(bean.targetId)));
                        break;
                    case "CATE":
                        startActivity(GoodListActivity.getIntent(mActivity, bean.name, Integer.parseInt(bean.targetId), null, 0));
                        break;
                    case "URL":
                        // A URL on ApiConfig.HOST ending in .html is checked for a product page.
                        // The last path segment without its extension is reduced to its digits and
                        // parentheses, and if that result is non-empty and the segment ends with
                        // it, the product detail opens with it. Example: segment goods123 gives
                        // 123 and opens product 123; segment abc gives nothing and falls back to
                        // the web view.
                        if (bean.targetId.contains(ApiConfig.HOST) && bean.targetId.endsWith(".html")) {
                            String s = bean.targetId.substring(bean.targetId.lastIndexOf("/") + 1, bean.targetId.lastIndexOf("."));
                            String match = s.replaceAll("[^(0-9)]", "");
                            if (!TextUtils.isEmpty(match) && s.endsWith(match)) {
                                startActivity(GoodDetailActivity.getIntent(mActivity, match));
                                break;
                            }
                        }
                        // Any other URL, or one that did not match above, opens in the web view
                        // with the ad's name.
                        startActivity(WebViewActivity.getIntent(mActivity, bean.targetId, bean.name));
                        break;
                    case "PRODUCT_CATE":
                        startActivity(GoodListActivity.getIntent(mActivity, bean.name, Integer.parseInt(bean.targetId), null, 0));
                        break;
                }
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // A failed load-more steps page back, so the next attempt asks for the same page, and
        // keeps the list instead of showing the empty view.
        if (responseInfo.getUrl().contains("mobile/activity/specialProduct") && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        showEmptyView1();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so that neither handler keeps updating views after the
        // activity is destroyed.
        if (mCountdownHanler != null) {
            mCountdownHanler.removeCallbacksAndMessages(null);
        }
        if (mCountdownmilHanler != null) {
            mCountdownmilHanler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Counts seconds down: each message shows msg.what split into hours, minutes and seconds and
     * reposts itself one lower after 1000 ms; a negative value shows zeros and stops the loop.
     */
    class CountdownHanler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                setCountdownText(0, 0, 0);
            } else {
                // The value is first reduced modulo 864000. Example: 3725 gives 1 hour, 2 minutes
                // and 5 seconds.
                int hour = (msg.what % 864000) / 3600;
                int minutes = ((msg.what % 864000) % 3600) / 60;
                int second = ((msg.what % 864000) % 3600) % 60;
                setCountdownText(hour, minutes, second);
                sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    }

    /**
     * Cycles a single digit from 9 down to 0 every 100 ms and wraps back to 9, running until its
     * messages are removed.
     */
    class CountdownmilHanler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                msg.what = 9;
            }
            tv_minsecond.setText(String.format("%d", msg.what));
            sendEmptyMessageDelayed(--msg.what, 100);
        }
    }
}
