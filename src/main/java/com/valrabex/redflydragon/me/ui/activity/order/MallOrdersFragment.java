/*
 * Shows one tab of mall orders as a paged, pull-to-refresh list and handles the buttons on each
 * order row. The tab index picks the status filters sent with the list request. showContentView
 * routes each response by URL to list paging, order-change events or delivery tracking. Cancel and
 * receipt confirmations post an OrdersChanged event, and each tab's ordersChanged uses its flags
 * to decide whether to reload. A track click stores its row in item so the later tracking response
 * can show that row's quantity.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.me.adapter.OrderAdapter;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.vo.DeliveryDetailsVo;
import com.valrabex.redflydragon.me.bean.vo.OrderListVo;
import com.valrabex.redflydragon.me.ui.TransInfoDialog;
import com.valrabex.redflydragon.me.ui.activity.order.base.BaseOrdersFragement;
import com.valrabex.redflydragon.utils.CommonTools;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallOrdersFragment extends BaseOrdersFragement<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    OrderAdapter adapter;
    /**
     * Row whose tracking was last requested. It is read when the express query result arrives, so
     * that response must follow a track click.
     */
    OrderListVo.ListBean item;
    /**
     * Tab index 0 to 4; any other value sends no list request and ignores order changes.
     */
    int type;

    public static MallOrdersFragment newInstance(int type) {
        MallOrdersFragment fragment = new MallOrdersFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("sales/order/getList")) {
            handleOrderList(dataVo);
        } else if (url.contains("sales/order/cancel")) {
            // The event also reaches this fragment's own subscriber, so the tab that cancelled
            // reloads when its flags match.
            EventBus.getDefault().post(new OrdersChanged(1));
        } else if (url.contains("sales/order/confirmAccept")) {
            EventBus.getDefault().post(new OrdersChanged(3));
        } else if (url.contains("carrier/shipping_order/getList")) {
            handleDelivery(dataVo);
        } else if (url.contains("carrier/express_api/query")) {
            handleDeliveryDetails(dataVo);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without the argument this reads 0, the unfiltered tab.
        type = getArguments().getInt("type");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new OrderAdapter(Glide.with(this));
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnAdapterChildClickListener(new OnAdapterChildClickListener() {
            @Override
            public void onAdapterChildClick(View view, int position) {
                // The row is looked up at click time. This local shadows the item field, so the
                // track case assigns the field through MallOrdersFragment.this.
                OrderListVo.ListBean item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        showCancelDialog(item.id);
                        break;
                    case R.id.tv_pay:
                        startActivity(PayActivity.getPayIntent(_mActivity, item.type, item.no, false));
                        break;
                    case R.id.tv_receipt:
                        showConfirmDialog(item.id);
                        break;
                    case R.id.tv_track:
                        // remembered for the delivery details dialog
                        MallOrdersFragment.this.item = item;
                        getDeliveryList(item.no);
                        break;
                    case R.id.tv_avaluate:
                        startActivity(OrderCommentActivity.getIntent(_mActivity, item.id));
                        break;
                    case R.id.tv_details:
                        startActivity(MallOrderDetailsActivity.getIntent(_mActivity, item.id));
                        break;
                }
            }
        });
        adapter.setOnAdapterClickListener(new OnAdapterClickListener() {
            @Override
            public void onAdapterClick(View view, int position) {
                startActivity(MallOrderDetailsActivity.getIntent(_mActivity, adapter.getItem(position).id));
            }
        });
    }

    @Subscribe
    public void ordersChanged(OrdersChanged ordersChanged) {
        // Tab 0 reloads on every change. The other tabs reload only when a flag relevant to their
        // filter is set; for example, tab 3 reloads on refund or receipt.
        switch (type) {
            case 0:
                onRefresh();
                break;
            case 1:
                if (ordersChanged.pay || ordersChanged.cancel) {
                    onRefresh();
                }
                break;
            case 2:
                if (ordersChanged.cancel || ordersChanged.pay) {
                    onRefresh();
                }
                break;
            case 3:
                if (ordersChanged.refund || ordersChanged.receipt) {
                    onRefresh();
                }
                break;
            case 4:
                if (ordersChanged.refund || ordersChanged.avaluate || ordersChanged.receipt) {
                    onRefresh();
                }
                break;
        }

    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        // The first load runs from this hook rather than at view creation.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after current work, resetting to page 1 and requesting it.
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more once the last page is reached. Unlike the refresh path, it leaves the
        // refresh indicator alone.
        if (totalpage > page)
            getList(++page);
        else {
            adapter.loadMoreEnd();
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv = view.findViewById(R.id.iv_flag);
                iv.setImageResource(R.drawable.empty_order);
                TextView content = view.findViewById(R.id.tv_tip);
                content.setText("抱歉，没有订单记录");
            }
        });
    }

    private void handleOrderList(BaseVo dataVo) {
        OrderListVo listVo = (OrderListVo) dataVo;
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            if (listVo.count == 0) {
                // With no orders the empty view is set, and setNewData below still runs so rows
                // from an earlier refresh are cleared.
                adapter.setEmptyView(getEmptyView());
            } else {
                // Counts pages of 10 rows.
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
        } else {
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private void getList(int page) {
        // Every tab queries the same four mall order kinds; only the status arguments differ.
        String orderType="MALL_ORDER,MALL_CASHIER_REGISTER,MALL_OVERSEAS,MALL_POINT";
        switch (type) {
            case 0:
                // Tab 0 sends no status filters and lists all orders.
                getList(page, orderType, null, null, null, null);
                break;
            case 1:
                // Tab 1 passes UNPAY and PASS, tab 2 WAIT_SEND, tab 3 SEND and tab 4
                // WAIT_EVALUATE, each in the argument position shown.
                getList(page, orderType, "UNPAY", null, null, "PASS");
                break;
            case 2:
                getList(page, orderType, null, null, null, "WAIT_SEND");
                break;
            case 3:
                getList(page, orderType, null, null, null, "SEND");
                break;
            case 4:
                getList(page, orderType, null, null, "WAIT_EVALUATE", null);
                break;
        }
    }

    private void handleDeliveryDetails(BaseVo dataVo) {
        DeliveryDetailsVo deliveryDetailsVo = (DeliveryDetailsVo) dataVo;
        TransInfoDialog transInfoDialog = new TransInfoDialog(_mActivity);
        // An Android Dialog runs onCreate on its first show, so the dialog is shown before its
        // data is set.
        transInfoDialog.show();
        transInfoDialog.setData(deliveryDetailsVo.toNorms(), deliveryDetailsVo.state);
        // totalQty comes from the row stored on the track click; the other fields come from the
        // tracking response.
        transInfoDialog.setInfo(item.totalQty, deliveryDetailsVo.name, deliveryDetailsVo.no, deliveryDetailsVo.stateName);
    }


    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // Only a failed load-more rolls page back and marks the footer failed, so the next scroll
        // retries the same page. A failed refresh leaves page at 1.
        if (page > 1 && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        // After any failure the empty view becomes the error view from the base class.
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
