/*
 * Shows one tab of the order list, filtered by the type index from its arguments, with
 * pull-to-refresh and paged load-more. onRefresh resets page and requests page 1, and
 * onLoadMoreRequested asks for the next page until totalpage, computed at 10 per page, is reached.
 * Responses come back through showContentView, which routes them by URL to list handling, to
 * OrdersChanged events after a cancel or confirm, or to the delivery flow. page, totalpage and
 * type are the shared state that decides what each getList call requests. A freight tap stores its
 * order in item so that the later express query response can fill the dialog.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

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
import com.valrabex.redflydragon.me.adapter.TalentOrdersAdapter;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.vo.DeliveryDetailsVo;
import com.valrabex.redflydragon.me.bean.vo.OrderListVo;
import com.valrabex.redflydragon.me.ui.TransInfoDialog;
import com.valrabex.redflydragon.me.ui.activity.order.OnAdapterChildClickListener;
import com.valrabex.redflydragon.me.ui.activity.order.OnAdapterClickListener;
import com.valrabex.redflydragon.me.ui.activity.order.OrderCommentActivity;
import com.valrabex.redflydragon.me.ui.activity.order.base.BaseOrdersFragement;
import com.valrabex.redflydragon.utils.CommonTools;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TalentOrdersFragment extends BaseOrdersFragement<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    private int type;//0全部 1待付款 2待发货 3待收货 4已完成
    private TalentOrdersAdapter adapter;

    /**
     * The type goes into the arguments rather than a field, so it is restored when the system
     * recreates the fragment; initView reads it back.
     */
    public static TalentOrdersFragment newInstance(int type) {
        TalentOrdersFragment fragment = new TalentOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new TalentOrdersAdapter(Glide.with(this));
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        // Dispatches on the clicked view's id: the row opens the details screen in mode 2, as a
        // whole-item click does, while the buttons start payment, the cancel or confirm dialogs,
        // the comment screen or the freight lookup.
        adapter.setOnAdapterChildClickListener(new OnAdapterChildClickListener() {
            @Override
            public void onAdapterChildClick(View view, int position) {
                OrderListVo.ListBean item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.layout_item:
                        startActivity(TalentOrderDetailsActivity.getIntent(_mActivity, item.id, 2));
                        break;
                    case R.id.tv_see_freight:
                        // remembered for the delivery details dialog
                        TalentOrdersFragment.this.item = item;
                        getDeliveryList(item.no);
                        break;
                    case R.id.tv_pay:
                        startActivity(PayActivity.getPayIntent(_mActivity, item.type, item.no, false));
                        break;
                    case R.id.tv_cancel_order:
                        showCancelDialog(item.id);
                        break;
                    case R.id.tv_confirm_order:
                        showConfirmDialog(item.id);
                        break;
                    case R.id.tv_evaluate:
                        startActivity(OrderCommentActivity.getIntent(_mActivity, item.id));
                        break;
                }
            }
        });
        adapter.setOnAdapterClickListener(new OnAdapterClickListener() {
            @Override
            public void onAdapterClick(View view, int position) {
                OrderListVo.ListBean item = adapter.getItem(position);
                startActivity(TalentOrderDetailsActivity.getIntent(_mActivity, item.id, 2));
            }
        });

    }

    /**
     * Tab 0 refreshes on every event; the others refresh only when one of their listed flags is
     * set. For example, tab 3 reloads after a refund or receipt but ignores a payment.
     */
    @Subscribe
    public void ordersChanged(OrdersChanged ordersChanged) {
        switch (type) {
            case 0:
                onRefresh();
                break;
            case 1:
                if (ordersChanged.pay || ordersChanged.cancel) onRefresh();
                break;
            case 2:
                if (ordersChanged.cancel || ordersChanged.pay) onRefresh();
                break;
            case 3:
                if (ordersChanged.refund || ordersChanged.receipt) onRefresh();
                break;
            case 4:
                if (ordersChanged.refund || ordersChanged.avaluate || ordersChanged.receipt)
                    onRefresh();
                break;
        }
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are matched by URL substring. Cancel and confirm responses don't reload this
        // list directly; they post an OrdersChanged event, and its subscribers decide per tab
        // whether to refresh.
        if (url.contains("sales/order/getList")) {
            handleData(dataVo);
        } else if (url.contains("sales/order/cancel")) {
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
    public void onRefresh() {
        // The reset is queued to run on the UI thread. page becomes 1 before getList is called,
        // which is how handleData recognises the response as a fresh first page.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getList(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3, page 2 requests page 3; once page is 3, the adapter is told
        // there is no more data.
        if (totalpage > page) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void handleData(BaseVo dataVo) {
        OrderListVo listVo = (OrderListVo) dataVo;
        // page 1 means a refresh: stop the spinner, replace the whole list, and show the empty
        // view when count is 0. totalpage is recomputed only when count is non-zero.
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            if (listVo.count == 0) {
                adapter.setEmptyView(getEmptyView());
            } else {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
            }
            adapter.setNewData(listVo.list);
        } else {
            // Later pages are appended, and the adapter's loading state is ended.
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }

    private void getList(int page) {
        // Every tab sends the same site types, and only the status arguments differ by type. For
        // example, type 1 sends UNPAY and PASS, while type 0 passes null for all four.
        String siteType = "MALL_ORDER,MALL_CASHIER_REGISTER,MALL_OVERSEAS";
        switch (type) {
            case 0:
                getList(page, siteType, null, null, null, null, true);
                break;
            case 1:
                getList(page, siteType, "UNPAY", null, null, "PASS", true);
                break;
            case 2:
                getList(page, siteType, null, null, null, "WAIT_SEND", true);
                break;
            case 3:
                getList(page, siteType, null, null, null, "SEND", true);
                break;
            case 4:
                getList(page, siteType, null, null, "WAIT_EVALUATE", null, true);
                break;
        }
    }

    private View getEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ImageView iv_flag = view.findViewById(R.id.iv_flag);
                iv_flag.setImageResource(R.drawable.empty_order);
                TextView tv_tip = view.findViewById(R.id.tv_tip);
                tv_tip.setText("抱歉，没有订单记录");
            }
        });
    }

    private OrderListVo.ListBean item;

    private void handleDeliveryDetails(BaseVo dataVo) {
        DeliveryDetailsVo vo = (DeliveryDetailsVo) dataVo;
        TransInfoDialog dialog = new TransInfoDialog(_mActivity);
        dialog.show();
        dialog.setData(vo.toNorms(), vo.state);
        // item is the order stored when its freight button was tapped; its totalQty is shown
        // alongside the carrier data from the response.
        dialog.setInfo(item.totalQty, vo.name, vo.no, vo.stateName);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // Only a failed list request during load-more rolls page back, so the next load-more asks
        // for the same page again. For any failing request the spinner stops and the empty view
        // from getEmptyView1 is set.
        if (responseInfo.getUrl().contains("sales/order/getList") && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
