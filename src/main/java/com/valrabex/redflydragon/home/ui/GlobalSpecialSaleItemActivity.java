/*
 * Shows one global special-sale activity as a two-column product grid, with a header for its
 * banner, tag, title and a live countdown. The flow runs loadData, then onRefresh, then the
 * presenter request, then showContentView, which rebuilds the header and list. The header's child
 * views are cached in fields when the header is inflated, and setHeaderData and the countdown
 * handler write through those fields. A single handler ticks once per second and is cleared on
 * every new header and in onDestroy.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.GlobalSpecialSaleItemAdapter;
import com.valrabex.redflydragon.home.vo.GlobalSpecialSaleItemVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.ImageLoader;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

/**
 * 全球购特卖
 */
public class GlobalSpecialSaleItemActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mNestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private GlobalSpecialSaleItemAdapter adapter;
    /**
     * Activity id sent as the "id" request parameter, read from the launching intent with a
     * default of 0.
     */
    private int id;
    private TextView tv_day, tv_hour, tv_minute, tv_second;
    /**
     * Null whenever no header is attached, which lets showContentView add it at most once and
     * remove it when the response has no info.
     */
    View headerView;
    private CountdownHanler mCountdownHanler;

    /**
     * Stores the id under the same "id" key that loadData reads back.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, GlobalSpecialSaleItemActivity.class).putExtra("id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent params) {
        mTitleView.setCenterText("全球购特卖");
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        adapter = new GlobalSpecialSaleItemAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int i) {
                GlobalSpecialSaleItemVo.productListBean item = adapter.getItem(i);
                startActivity(GoodDetailActivity.getIntent(mActivity, item.productId));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent params) {
        id = params.getIntExtra("id", 0);
        // The first load reuses the pull-to-refresh path, so the first load and later refreshes
        // send the same request.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Responses are matched by URL substring, so callbacks for other requests on this
        // presenter are ignored.
        if (url.contains("api/activity_activity/todayInfo")) {
            GlobalSpecialSaleItemVo vo = (GlobalSpecialSaleItemVo) data;
            if (vo.info != null) {
                if (headerView == null) {
                    headerView = getHeaderView();
                    adapter.addHeaderView(headerView);
                }
                // Runs on every response, so a refresh restarts the countdown from the new server
                // times.
                setHeaderData(vo.info, vo.album);
            } else {
                if (headerView != null) {
                    adapter.removeHeaderView(headerView);
                    headerView = null;
                }
            }
            // Replaces the whole list, because this screen has one page and no paging.
            adapter.setNewData(vo.productList);
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {
        // Posting defers the request to the main thread's message queue, after the pending view
        // work.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.getData("api/activity_activity/todayInfo",
                        new ParamsMap().put("id", id).get(), GlobalSpecialSaleItemVo.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the handler stops posting messages once the activity is gone.
        if (mCountdownHanler != null) {
            mCountdownHanler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    ImageView iv_iamge;
    TextView tv_tab;
    TextView tv_title;

    private View getHeaderView() {
        return getInflateView(mRecyclerView, R.layout.header_global_special_sale, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View headerView) {
                iv_iamge = headerView.findViewById(R.id.iv_iamge);
                tv_tab = headerView.findViewById(R.id.tv_tab);

                tv_day = headerView.findViewById(R.id.tv_day);
                tv_hour = headerView.findViewById(R.id.tv_hour);
                tv_minute = headerView.findViewById(R.id.tv_minute);
                tv_second = headerView.findViewById(R.id.tv_second);
                tv_title = headerView.findViewById(R.id.tv_title);
            }
        });
    }

    /**
     * The first album image takes priority over info.img as the banner.
     */
    private void setHeaderData(GlobalSpecialSaleItemVo.InfoBean info, List<GlobalSpecialSaleItemVo.AlbumBean> album) {
        if (album != null && album.size() > 0) {
            ImageLoader.load(mActivity, iv_iamge, album.get(0).image, R.drawable.ic_placeholder_1);
        } else {
            ImageLoader.load(mActivity, iv_iamge, info.img, R.drawable.ic_placeholder_1);
        }
        if (TextUtils.isEmpty(info.tag)) {
            tv_tab.setVisibility(View.GONE);
        } else {
            tv_tab.setVisibility(View.VISIBLE);
            tv_tab.setText(info.tag);
        }
        tv_title.setText(info.name);
        if (info.endTime != 0) {
            if (mCountdownHanler == null) {
                mCountdownHanler = new CountdownHanler();
            }
            // Clearing queued ticks before sending the new start value keeps two countdown chains
            // from running at once after a refresh.
            mCountdownHanler.removeCallbacksAndMessages(null);
            // The remaining seconds travel as the message's what value, for example endTime 5000
            // and nowTime 4000 start at 1000.
            mCountdownHanler.sendEmptyMessage(info.endTime - info.nowTime);
        } else if (mCountdownHanler != null) {
            mCountdownHanler.removeCallbacksAndMessages(null);
            // A zero end time means no countdown, so any running chain is stopped and the digits
            // show 00.
            setCountdownText(0, 0, 0, 0);
        }
    }

    private void setCountdownText(int day, int hour, int minus, int second) {
        // Without bound header views there is nothing to draw, so the tick chain is stopped.
        if (tv_hour != null && tv_minute != null && tv_second != null) {
            tv_day.setText(String.format("%02d", day));
            tv_hour.setText(String.format("%02d", hour));
            tv_minute.setText(String.format("%02d", minus));
            tv_second.setText(String.format("%02d", second));
        } else
            mCountdownHanler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the main thread in setHeaderData, so handleMessage runs there and may touch the
     * views.
     */
    class CountdownHanler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                setCountdownText(0, 0, 0, 0);
            } else {
                // Splits the seconds into days, hours, minutes and seconds, for example 90061
                // gives 1 day, 1 hour, 1 minute and 1 second.
                int day = msg.what / (24 * 3600);
                int hour = msg.what % (24 * 3600) / 3600;
                int minus = msg.what % (24 * 3600) % 3600 / 60;
                int second = msg.what % (24 * 3600) % 3600 % 60;
                setCountdownText(day, hour, minus, second);
                // Each tick reposts the value one lower after a second; at 0 it shows 00 and sends
                // -1, and the negative branch then ends the chain without reposting.
                sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    }

    @Override
    public void onError(ResponseInfo error) {
        super.onError(error);
        // Stops the refresh spinner even on failure, so the user can pull again.
        mNestedRefreshLayout.refreshFinish();
        // A failed load appends the shared empty view to the container, unless it is shown.
        showEmptyView1();
    }
}
