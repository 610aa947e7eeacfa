/*
 * Binds each order in the list to a row showing buyer, order number, status, totals, product
 * pictures or single-product detail, and a strip of action buttons built from the order's
 * operation flags. Product pictures load through the Glide RequestManager given to the
 * constructor. Row taps and button taps are forwarded, with the item's list position, to two
 * optional listeners installed by the setters. A listener left null makes that tap do nothing.
 * When the product list is null or empty, only the header texts are bound, and the images, button
 * strip and row click handler are left as they were.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.OrderListVo;
import com.valrabex.redflydragon.me.ui.activity.order.OnAdapterChildClickListener;
import com.valrabex.redflydragon.me.ui.activity.order.OnAdapterClickListener;
import com.zhy.autolayout.utils.AutoUtils;

public class TalentOrdersAdapter extends BaseQuickAdapter<OrderListVo.ListBean,
        BaseRecyclerHolder> {

    /**
     * Glide manager used for every product picture in this adapter, so image loads follow the
     * lifecycle it was created for.
     */
    RequestManager manager;
    /**
     * Receives taps on the action buttons. The tapped view carries the button's id, which tells
     * the listener which action was chosen.
     */
    private OnAdapterChildClickListener mOnAdapterChildClickListener;

    /**
     * Receives taps on the whole row.
     */
    OnAdapterClickListener mOnAdapterClickListener;

    public TalentOrdersAdapter(RequestManager manager) {
        super(R.layout.item_talent_order);
        this.manager = manager;
    }

    /**
     * Uses indexOf, which matches by equals. Duplicate equal items all resolve to the first index,
     * and an item not in mData gives -1.
     */
    private int getItemPosition(OrderListVo.ListBean params) {
        return mData.indexOf(params);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OrderListVo.ListBean orderVo) {
        helper.setText(R.id.tv_customer_name, orderVo.buyer.showName);
        helper.setText(R.id.tv_no, String.format("", orderVo.no)).
                setText(R.id.tv_state, orderVo.statusName);
        helper.setText(R.id.tv_amount, String.format("",
                        orderVo.productListTotal.totalQty,
                        orderVo.productListTotal.totalActualPrice, orderVo.commission));
        if (orderVo.productList != null && orderVo.productList.size() > 0) {
            // Caps the pictures at the four image slots in the row layout.
            int maxPic = 4;
            // A single product gets the detail block (name, spec, price, quantity) beside image 0,
            // with slots 1 to 3 hidden.
            if (orderVo.productList.size() == 1) {
                OrderListVo.ListBean.ProductListBean productBean = orderVo.productList.get(0);
                helper.setImageManager(manager, R.id.iv_image_0, productBean.pic, R.drawable
                        .ic_placeholder_1);
                helper.setVisible(R.id.layout_content, true).setVisible(R.id.layout_desc, true);
                helper.setText(R.id.tv_name, productBean.name);
                helper.setText(R.id.tv_desc, productBean.spec);
                helper.setText(R.id.tv_price, String.format("", productBean.actualPrice));
                helper.setText(R.id.tv_count, String.format("", productBean.itemQty));
                helper.setVisible(R.id.iv_image_1, false);
                helper.setVisible(R.id.iv_image_2, false);
                helper.setVisible(R.id.iv_image_3, false);
            } else {
                // Shows up to four products. For example, 3 products set maxPic to 3, while 7
                // products leave it at 4 and products 5 to 7 are not shown.
                if (orderVo.productList.size() <= maxPic) {
                    maxPic = orderVo.productList.size();
                }
                // With two or more products the detail block is hidden, and slots 0 and 1 are
                // always filled by the loop below.
                helper.setVisible(R.id.layout_content, false).setVisible(R.id.layout_desc, false);
                // A reused row may still show slots 2 and 3 from an order with more products.
                helper.setVisible(R.id.iv_image_2, false).setVisible(R.id.iv_image_3, false);
                for (int i = 0; i < maxPic; i++) {
                    OrderListVo.ListBean.ProductListBean product = orderVo.productList.get(i);
                    // Index i is bound to slot iv_image_i. Only cases 0 to 3 exist, which matches
                    // the cap above.
                    switch (i) {
                        case 0:
                            helper.setVisibleImageManager(manager, R.id.iv_image_0, product.pic, R
                                    .drawable.ic_placeholder_1);
                            break;
                        case 1:
                            helper.setVisibleImageManager(manager, R.id.iv_image_1, product.pic, R
                                    .drawable.ic_placeholder_1);
                            break;
                        case 2:
                            helper.setVisibleImageManager(manager, R.id.iv_image_2, product.pic, R
                                    .drawable.ic_placeholder_1);
                            break;
                        case 3:
                            helper.setVisibleImageManager(manager, R.id.iv_image_3, product.pic, R
                                    .drawable.ic_placeholder_1);
                            break;
                    }
                }
            }
            // The button strip appears if any one of the six operation flags is set. This reads
            // orderVo.operate without a null check, so every order with products must carry it.
            boolean isfun = orderVo.operate.isCanCancel || orderVo.operate.isCanPay || orderVo
                    .operate.isCanConfirmAccept || orderVo.operate.isCanSeeFreight || orderVo
                    .operate.isCanEvaluate || orderVo.operate.isCanBarter;//显示按钮功能
            helper.setVisible(R.id.layout_fun, isfun);

            // Captured once per bind, so both click handlers report the position the item had when
            // the row was bound.
            final int position = getItemPosition(orderVo);
            // Replaces any handler left on the recycled row view, so a tap always reports the
            // current item.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.onAdapterClick(view, position);
                    }
                }
            });
            if (isfun) {
                LinearLayout layout_fun = helper.getView(R.id.layout_fun);
                // Rows are recycled, so buttons from an earlier bind are cleared first. Without
                // this, buttons would pile up on each rebind.
                layout_fun.removeAllViews();
                // Call order fixes left-to-right order: cancel, pay, freight, confirm, barter,
                // evaluate. Pay and evaluate use the filled selector with colorFore text. The rest
                // use a gray border with black text.
                addFunButton(layout_fun, R.id.tv_cancel_order, R.drawable
                                .selector_bg_btn_border_gray,
                        Color.BLACK, "", orderVo.operate.isCanCancel, position);
                addFunButton(layout_fun, R.id.tv_pay, R.drawable.selector_bg_btn,
                        ContextCompat.getColor(mContext, R.color.colorFore), "",
                        orderVo.operate.isCanPay, position);
                addFunButton(layout_fun, R.id.tv_see_freight, R.drawable
                        .selector_bg_btn_border_gray, Color
                        .BLACK, "", orderVo.operate.isCanSeeFreight, position);
                addFunButton(layout_fun, R.id.tv_confirm_order, R.drawable
                        .selector_bg_btn_border_gray, Color
                        .BLACK, "", orderVo.operate.isCanConfirmAccept, position);
                addFunButton(layout_fun, R.id.tv_barter_order, R.drawable
                        .selector_bg_btn_border_gray, Color
                        .BLACK, "", orderVo.operate.isCanBarter, position);
                addFunButton(layout_fun, R.id.tv_evaluate, R.drawable.selector_bg_btn,
                        ContextCompat.getColor(mContext, R.color.colorFore), "",
                        orderVo.operate.isCanEvaluate, position);
            }
        }
    }

    /**
     * Does nothing when add is false, so only the flagged actions get a view. The view id is set
     * to childId so the child listener can tell the buttons apart. AutoUtils.auto runs after the
     * pixel margin, padding and text size are set, so those values go through the library's screen
     * scaling.
     */
    private void addFunButton(LinearLayout parent, int childId, int resid, int color, String
            text, boolean add, final int position) {
        if (add) {
            TextView view = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 25;
            view.setClickable(true);
            view.setPadding(25, 15, 25, 15);
            view.setText(text);
            view.setTextColor(color);
            view.setBackgroundResource(resid);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
            view.setLayoutParams(params);
            view.setId(childId);
            AutoUtils.auto(view);
            parent.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAdapterChildClickListener != null) {
                        mOnAdapterChildClickListener.onAdapterChildClick(view, position);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier button listener. Passing null turns button taps into no-ops.
     */
    public void setOnAdapterChildClickListener(OnAdapterChildClickListener
                                                       mOnAdapterChildClickListener) {
        this.mOnAdapterChildClickListener = mOnAdapterChildClickListener;
    }

    /**
     * Replaces any earlier row listener. Passing null turns row taps into no-ops.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.mOnAdapterClickListener = onAdapterClickListener;
    }
}
