/*
 * Shows a paged list of pickup points for the goods passed in the "data" extra, and returns the
 * point the user taps to the caller as an activity result. loadData creates the shared request map
 * and starts a refresh. onRefresh and onLoadMoreRequested set mPage and then call getData. The
 * presenter's reply arrives in showContentView or onError, which replace or append rows and end
 * the refresh or load-more state. mPage is what links each reply to how it is shown, so it must be
 * set before each request.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpActivity;
import com.valrabex.redflydragon.cart.adapter.SinceAddressAdapter;
import com.valrabex.redflydragon.cart.vo.SinceAddressVo;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

import me.winds.widget.refresh.NestedRefreshLayout;

public class SinceAddressActivity extends WrapperMvpActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    NestedRefreshLayout refreshLayout;
    private SinceAddressAdapter mAdapter;
    /**
     * Holds the most recent reply; it is overwritten by every page.
     */
    SinceAddressVo mAddressVo;
    /**
     * One map reused for every request: getData overwrites the same three keys each time, so no
     * old page value stays behind. It is created in loadData, so getData must not run before that.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * One-based number of the page being requested: 1 means a refresh that replaces the rows, and
     * any higher number means a page that is appended.
     */
    private int mPage;
    /**
     * Raw "data" extra, sent unchanged as goodsList on every request.
     */
    private String mData;

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("选择自提点");
        mAdapter = new SinceAddressAdapter();
        // A tap sends back the warehouse id, the name taken from org rather than from warehouse,
        // and the address, then closes this screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
                intent.putExtra("warehouseId", mAdapter.getItem(position).warehouse.id);
                intent.putExtra("warehouseName", mAdapter.getItem(position).org.name);
                // Both branches put an "address" extra, so the caller always finds one; when the
                // point has no address it is an empty String.
                if (mAdapter.getItem(position).address == null) {
                    intent.putExtra("address", "");
                } else {
                    intent.putExtra("address", mAdapter.getItem(position).address);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mData = intent.getStringExtra("data");

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 1 pixel below each row, which leaves a thin gap between rows.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }
        });

        // Pull-to-refresh leads to onRefresh and reaching the end of the list leads to
        // onLoadMoreRequested; both lead on to getData.
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mParams = new ArrayMap<>();
        // The first load takes the same path as pull-to-refresh, so page 1 is handled in one
        // place.
        onRefresh();
    }

    private void getData() {
        mParams.put("page", mPage);
        // Each request asks for 10 rows; whether more can load is decided by count, not by this
        // size.
        mParams.put("pagesize", 10);
        mParams.put("goodsList", mData);
        // The reply is parsed as SinceAddressVo and delivered to showContentView on success or to
        // onError on failure.
        presenter.getData("sales/order_warehouse/getPickupList", mParams, SinceAddressVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        mAddressVo = (SinceAddressVo) dataVo;
        // Page 1 replaces the rows and stops the pull spinner; any later page is appended and ends
        // the load-more footer.
        if (mPage == 1) {
            mAdapter.setNewData(mAddressVo.list);
            refreshLayout.refreshFinish();
        } else {
            mAdapter.addData(mAddressVo.list);
            mAdapter.loadMoreComplete();
        }
        // A total of zero puts the empty-state view in place of the list.
        if (mAddressVo.count == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
        // Load-more stays on while fewer rows are shown than the server's total. For example, with
        // count 25, there are 20 rows after page 2 and it stays on; after page 3 there are 25 rows
        // and it turns off.
        mAdapter.setEnableLoadMore(!(mAdapter.getData().size() >= mAddressVo.count));
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed later page steps back, so the retry row asks for it again.
        if (mPage == 1) {
            refreshLayout.refreshFinish();
        } else {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; onError steps it back if the request fails.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The reset and the request are queued on the view's message queue instead of running
        // inline, so mPage and the request change together on the main thread.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPage = 1;
                getData();
            }
        });
    }

    /**
     * Inflates the shared empty layout against the list and sets its icon and tip text.
     */
    public View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {

            @Override
            public void afterInflate(View parent) {
                ImageView ivFlag = parent.findViewById(R.id.iv_flag);
                ivFlag.setImageResource(R.drawable.empty_order);
                TextView tvTip = parent.findViewById(R.id.tv_tip);
                tvTip.setText("抱歉,没有可选择的自提点");
            }
        });
    }
}
