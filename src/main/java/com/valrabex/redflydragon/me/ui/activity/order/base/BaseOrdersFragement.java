/*
 * Shared base for paged order-list fragments. It holds the pull-to-refresh layout and list view
 * bound by ButterKnife, and passes lazy loading on to subclasses. It builds the order-list query
 * and offers the same cancel, confirm-receipt and shipment-tracking actions as the activity base,
 * using _mActivity as the context. Requests go through the presenter, and responses come back
 * through its callbacks.
 */
package com.valrabex.redflydragon.me.ui.activity.order.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.bean.vo.DeliveryOrderVo;
import com.valrabex.redflydragon.me.bean.vo.OrderListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.order.TransInfoActivity;
import com.valrabex.redflydragon.utils.ParamsMap;

import java.io.Serializable;

import me.winds.widget.refresh.NestedRefreshLayout;

/**
 * Description：订单Fragement基类
 */

public abstract class BaseOrdersFragement<M extends MvpBasePresenter> extends WrapperMvpFragment<M> {
    @BindView(R.id.mNestedRefreshLayout)
    protected NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Paging state declared for subclasses; nothing here reads or updates either value.
     */
    protected int page, totalpage;

    /**
     * Subclasses put their first request here; it is reached through loadData, not through
     * onLazyInitView.
     */
    protected abstract void onLazyLoad(Bundle savedInstanceState);

    /**
     * Left empty so that no view setup happens on lazy init; loading runs only through loadData.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Hands the saved state straight to the subclass hook, so all first-load work lives in
        // subclasses.
        onLazyLoad(savedInstanceState);
    }

    /**
     * Builds the order-list query by hand. The page number is sent as given, and the page size is
     * fixed at 10. Each filter string is added only when TextUtils.isEmpty is false, so null and
     * "" both leave the key out. Example: type "A" with the other filters null sends
     * isIncludeProduct, page, pagesize, type and groupBuyType.
     */
    protected void getList(int page, String type, String paymentStatus, String groupBuyStatus, String evaluateStatus, String status) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("isIncludeProduct", 1);
        params.put("page", page);
        params.put("pagesize", 10);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(paymentStatus))
            params.put("paymentStatus", paymentStatus);
        if (!TextUtils.isEmpty(groupBuyStatus))
            params.put("groupBuyStatus", groupBuyStatus);
        if (!TextUtils.isEmpty(evaluateStatus))
            params.put("evaluateStatus", evaluateStatus);
        if (!TextUtils.isEmpty(status))
            params.put("status", status);
        //过滤团购订单
        params.put("groupBuyType", "NONE");
        presenter.getData("sales/order/getList", params, OrderListVo.class);
    }

    /**
     * Same query through ParamsMap. It adds no groupBuyType filter, so group-buy orders are not
     * filtered out by this overload. It also sends isSalesMode as 1 when true and 0 when false.
     */
    protected void getList(int page, String type, String paymentStatus, String groupBuyStatus, String evaluateStatus, String status,boolean isSalesMode) {
        ParamsMap params = new ParamsMap()
                .put("isIncludeProduct", 1)
                .put("page", page)
                .put("pagesize", 10)
                .putWithoutEmpty("type", type)
                .putWithoutEmpty("paymentStatus", paymentStatus)
                .putWithoutEmpty("groupBuyStatus", groupBuyStatus)
                .putWithoutEmpty("evaluateStatus", evaluateStatus)
                .putWithoutEmpty("status", status)
                .putWithoutEmpty("isSalesMode", !isSalesMode?0:1);
        presenter.getData("sales/order/getList", params.get(), OrderListVo.class);
    }

    /**
     * Same dialog as the activity base, but built on the fragment's host activity _mActivity; only
     * the confirm button sends the cancel request for the captured id.
     */
    protected void showCancelDialog(final int id) {
        new AlertTipsDialog(_mActivity)
                .setContent("确定取消此笔订单？")
                .showImage()
                .setCancel("暂不", null)
                .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        presenter.postData("sales/order/cancel", new ParamsMap().put("id",id).get(), BaseVo.class);
                    }
                }).show();
    }

    /**
     * The confirm-receipt request is sent only when the confirm button is pressed; the cancel
     * button has no listener.
     */
    protected void showConfirmDialog(final int id) {
        new AlertTipsDialog(_mActivity)
                .setContent("是否确认收货？")
                .showImage()
                .setCancel("取消", null)
                .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        presenter.postData("sales/order/confirmAccept", new ParamsMap().put("id",id).get(), BaseVo.class);
                    }
                }).show();
    }

    /**
     * The result is a DeliveryOrderVo and should be handed to handleDelivery.
     */
    protected void getDeliveryList(String orderNo) {
        ParamsMap paramsMap = new ParamsMap().put("sourceOrderNos", orderNo);
        presenter.getData("carrier/shipping_order/getList", paramsMap.get(), DeliveryOrderVo.class);
    }

    /**
     * The cast requires the DeliveryOrderVo from getDeliveryList; a null or empty list is ignored,
     * and only the first shipment's express data opens tracking.
     */
    protected void handleDelivery(BaseVo dataVo) {
        DeliveryOrderVo deliveryVo = (DeliveryOrderVo) dataVo;
        if (deliveryVo.list != null) {
            if (deliveryVo.list.size() > 0) {
                DeliveryOrderVo.ListBean listBean = deliveryVo.list.get(0);
                DeliveryOrderVo.ListBean.FreightBean.ExpressBean express = listBean.freight.express;
                getDeliveryDetails(express.no, express.code);
            }
        }
    }

    /**
     * TransInfoActivity.getIntent takes code before number, the opposite of this method's
     * parameters.
     */
    protected void getDeliveryDetails(String no, String code) {
        startActivity(TransInfoActivity.getIntent(_mActivity, code, no));
    }
}
