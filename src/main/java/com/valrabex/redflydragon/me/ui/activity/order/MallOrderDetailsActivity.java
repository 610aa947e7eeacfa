/*
 * Loads one order by the id in its intent and renders it. Every reply arrives in showContentView,
 * which dispatches on the request path. An order-info reply is kept in detailsVo and drawn by
 * showDetails. Cancel and confirm-receipt replies broadcast OrdersChanged, and this screen's own
 * subscriber then reloads. A tracking reply goes to handleDelivery. The action buttons open
 * payment, evaluation or refund screens, or run the inherited cancel, confirm and tracking flows
 * with the loaded order's id and number.
 */
package com.valrabex.redflydragon.me.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.cart.view.PayActivity;
import com.valrabex.redflydragon.me.adapter.MallOrderDetailsAdapter;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.vo.OrderDetailsVo;
import com.valrabex.redflydragon.me.ui.activity.order.base.BaseOrdersActivity;
import com.valrabex.redflydragon.me.ui.activity.refund.ApplyRefundActivity;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One order's details: number, state, consignee, products and amounts, with the actions its
 * operate flags allow, done the way the order list does them. Any OrdersChanged reloads it.
 */
public class MallOrderDetailsActivity extends BaseOrdersActivity<MvpBasePresenter> {
    @BindView(R.id.tv_state)
    protected TextView tv_state;
    @BindView(R.id.tv_no)
    protected TextView tv_no;
    @BindView(R.id.tv_consignee)
    protected TextView tv_consignee;
    @BindView(R.id.tv_address)
    protected TextView tv_address;
    @BindView(R.id.layout_talent)
    protected View layout_talent;
    @BindView(R.id.tv_customer)
    protected TextView tv_customer;
    @BindView(R.id.tv_commission)
    protected TextView tv_commission;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tv_goods_amount)
    protected TextView tv_goods_amount;
    @BindView(R.id.tv_discount)
    protected TextView tv_discount;
    @BindView(R.id.tv_freight)
    protected TextView tv_freight;
    @BindView(R.id.tv_tax)
    protected TextView tv_tax;
    @BindView(R.id.tv_pay_amount)
    protected TextView tv_pay_amount;
    @BindView(R.id.tv_cancel)
    protected View tv_cancel;
    @BindView(R.id.tv_pay)
    protected View tv_pay;
    @BindView(R.id.tv_track)
    protected View tv_track;
    @BindView(R.id.tv_receipt)
    protected View tv_receipt;
    @BindView(R.id.tv_avaluate)
    protected View tv_avaluate;

    MallOrderDetailsAdapter adapter;
    /**
     * Order id from the intent, or -1 when the extra is missing. It is sent as it is in both
     * cases.
     */
    int id;
    /**
     * Stays null until the first order-info reply, which onError relies on to tell a failed first
     * load from a failed action.
     */
    OrderDetailsVo detailsVo;

    public static Intent getIntent(Context context, int orderId) {
        return new Intent(context, MallOrderDetailsActivity.class).putExtra("id", orderId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_mall_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("订单详情");
        // Glide.with(this) ties the list's image loads to this activity's lifecycle.
        adapter = new MallOrderDetailsAdapter(Glide.with(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the refund button inside a product row is handled here. The row's product
                // and the order number are passed on.
                if (view.getId() == R.id.tv_apply_refund) {
                    // No type is passed: ApplyRefundActivity takes it from the user's choice.
                    startActivity(ApplyRefundActivity.getIntent(mActivity, adapter.getItem(position), detailsVo.no, null));
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        id = intent.getIntExtra("id", -1);
        getInfo();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Cancel and confirm-receipt broadcast OrdersChanged; the lists and this screen reload on it.
        if (url.contains("sales/order/getInfo")) {
            // The cast holds because getInfo asks the presenter for an OrderDetailsVo on this
            // path.
            detailsVo = (OrderDetailsVo) dataVo;
            showDetails(detailsVo);
        } else if (url.contains("sales/order/cancel")) {
            EventBus.getDefault().post(new OrdersChanged(1));
        } else if (url.contains("sales/order/confirmAccept")) {
            EventBus.getDefault().post(new OrdersChanged(3));
        } else if (url.contains("carrier/shipping_order/getList")) {
            // The reply to getDeliveryList, started by the track button.
            handleDelivery(dataVo);
        }
    }

    @Subscribe
    public void ordersChanged(OrdersChanged ordersChanged) {
        // Reloads on every OrdersChanged, whatever code it carries, so a change made from another
        // screen refreshes this one too.
        getInfo();
    }

    /**
     * Expects freight, its consignee and express, operate, productListTotal and payment all to be
     * present. Any of them being null throws here.
     */
    protected void showDetails(OrderDetailsVo vo) {
        // Point orders are priced in points, the way MallOrderDetailsAdapter shows them.
        boolean isPoint = "MALL_POINT".equals(vo.type);
        tv_state.setText(vo.statusName);
        tv_no.setText(String.format("订单编号：%1$s", vo.no));
        OrderDetailsVo.FreightBean.ConsigneeBean consignee = vo.freight.consignee;
        tv_consignee.setText(String.format("收货人：%1$s  %2$s", consignee.name, consignee.mobile));
        tv_address.setText(String.format("收货地址：%1$s%2$s", consignee.regionName, consignee.address));
        adapter.setShowable(vo.operate.isCanBarter, isPoint);
        adapter.setNewData(vo.productList);
        // %1$.2f always shows two decimals, for example 12.5 as "商品总额：￥12.50".
        tv_goods_amount.setText(String.format("商品总额：￥%1$.2f", vo.productListTotal.totalPrice));
        tv_discount.setText(String.format("优惠：-￥%1$.2f", vo.productListTotal.totalDiscountAmount));
        tv_freight.setText(String.format("运费：￥%1$.2f", vo.freight.express.price));
        tv_tax.setText(String.format("税费：￥%1$.2f", vo.totalTaxPrice));
        // needAmount 99.9, for example, shows as "实付：￥99.90", while point orders print needPoint
        // followed by 积分.
        tv_pay_amount.setText(isPoint ? String.format("实付：%1$.2f积分", vo.payment.needPoint) : String.format("实付：￥%1$.2f", vo.payment.needAmount));
        // Each button shows only when its operate flag is true. GONE also removes its space, so
        // the remaining buttons close up.
        tv_cancel.setVisibility(vo.operate.isCanCancel ? View.VISIBLE : View.GONE);
        tv_pay.setVisibility(vo.operate.isCanPay ? View.VISIBLE : View.GONE);
        tv_track.setVisibility(vo.operate.isCanSeeFreight ? View.VISIBLE : View.GONE);
        tv_receipt.setVisibility(vo.operate.isCanConfirmAccept ? View.VISIBLE : View.GONE);
        tv_avaluate.setVisibility(vo.operate.isCanEvaluate ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_service, R.id.tv_cancel, R.id.tv_pay, R.id.tv_track, R.id.tv_receipt, R.id.tv_avaluate})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                conversationWrapper();
                break;
            case R.id.tv_cancel:
                // Cancel and confirm use the id from the loaded order, not the intent's id field.
                showCancelDialog(detailsVo.id);
                break;
            case R.id.tv_pay:
                // Payment is keyed by the order's type and number.
                startActivity(PayActivity.getPayIntent(mActivity, detailsVo.type, detailsVo.no, false));
                break;
            case R.id.tv_track:
                // The reply opens TransInfoActivity for the first shipment.
                getDeliveryList(detailsVo.no);
                break;
            case R.id.tv_receipt:
                showConfirmDialog(detailsVo.id);
                break;
            case R.id.tv_avaluate:
                startActivity(OrderCommentActivity.getIntent(mActivity, detailsVo.id));
                break;
        }
    }

    private void getInfo() {
        // The reply comes back through showContentView on the sales/order/getInfo branch. Calling
        // this again simply redraws the screen.
        presenter.getData("sales/order/getInfo", new ParamsMap().put("id", id).get(), OrderDetailsVo.class);
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only a failed first load covers the screen; failed actions just show the toast.
        if (detailsVo == null) {
            container.addView(getEmptyView1());
        }
    }
}
