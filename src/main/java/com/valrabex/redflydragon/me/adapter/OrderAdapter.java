/*
 * Binds mall orders to rows of item_mall_order, showing the order number, status, totals, one
 * product in detail or up to four product thumbnails, and a row of action buttons built at bind
 * time. Two listeners, set through the public setters, receive taps. One gets taps on the whole
 * row and one gets taps on an action button, which passes the button view so its id tells the
 * actions apart. Both get the row's position, computed once per bind from the adapter's data list
 * and captured by the click handlers.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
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

public class OrderAdapter extends BaseQuickAdapter<OrderListVo.ListBean, BaseRecyclerHolder> {
    RequestManager manager;

    /**
     * Optional receivers for row taps and button taps. While either is null, the matching taps are
     * ignored.
     */
    private OnAdapterClickListener mOnAdapterClickListener;
    private OnAdapterChildClickListener mOnAdapterChildClickListener;

    public OrderAdapter(RequestManager manager) {
        super(R.layout.item_mall_order);
        this.manager = manager;
    }

    /**
     * indexOf compares with equals. An item missing from mData gives -1, and of several equal
     * items the first one's index is used.
     */
    private int getItemPosition(OrderListVo.ListBean item) {
        return mData.indexOf(item);
    }

    /**
     * Adds nothing when flag is false, so the caller can pass each operate flag straight through.
     * Margin, padding and text size are given in raw pixels (text size explicitly as
     * COMPLEX_UNIT_PX) and then handed to AutoUtils.auto. The id identifies the action to the
     * child listener.
     */
    private void addFunButton(LinearLayout parent, final int id, int resid, int color, String text, boolean flag, final int position) {
        if (flag) {
            TextView view = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 25;
            view.setClickable(true);
            view.setPadding(25, 15, 25, 15);
            view.setText(text);
            view.setTextColor(color);
            view.setBackgroundResource(resid);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
            view.setLayoutParams(params);
            view.setId(id);
            AutoUtils.auto(view);
            parent.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdapterChildClickListener != null)
                        mOnAdapterChildClickListener.onAdapterChildClick(v, position);
                }
            });
        }
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, final OrderListVo.ListBean item) {
        // Point-mall orders ("MALL_POINT") show needPoint and the point icon, and other orders
        // show needAmount. The same type check drives the single-product price further down.
        helper.setText(R.id.tv_no, String.format("", item.no)).setText(R.id.tv_state, item.statusName);
        helper.setText(R.id.tv_amount, item.type.equals("MALL_POINT") ? String.format("", item.productListTotal.totalQty, item.payment.needPoint) : String.format("", item.productListTotal.totalQty, item.payment.needAmount));
        helper.setVisible(R.id.iv_db_amount, item.type.equals("MALL_POINT"));
        // Thumbnail slots 1–3 start hidden, so only the slots filled below become visible. Without
        // this, a recycled row would keep images from an earlier order.
        helper.setVisible(R.id.iv_image_1, false).setVisible(R.id.iv_image_2, false).setVisible(R.id.iv_image_3, false);
        boolean needShowFun = false;
        // With a null or empty product list, only the header, the amount and the hidden thumbnails
        // are bound. The function row and the click listeners are not touched.
        if (item.productList != null && item.productList.size() > 0) {
            // One product gets the full layout with image, name, spec, unit price and quantity.
            // More than one product gets thumbnails only.
            if (item.productList.size() == 1) {
                OrderListVo.ListBean.ProductListBean productBean = item.productList.get(0);
                helper.setImageManager(manager, R.id.iv_image_0, productBean.pic);
                helper.setVisible(R.id.layout_content, true).setVisible(R.id.layout_desc, true);
                helper.setText(R.id.tv_name, productBean.name);
                helper.setText(R.id.tv_desc, productBean.spec);
                helper.setVisible(R.id.iv_db, item.type.equals("MALL_POINT"));
                helper.setText(R.id.tv_price, item.type.equals("MALL_POINT") ? String.format("", productBean.needPoint) : String.format("", productBean.actualPrice));
                helper.setText(R.id.tv_count, String.format("", productBean.itemQty));
                helper.setVisible(R.id.iv_image_1, false).setVisible(R.id.iv_image_2, false).setVisible(R.id.iv_image_3, false);
            } else {
                // There are only four image slots (iv_image_0 to iv_image_3), so at most four
                // products are drawn. For example, six products give size 4 and two products give
                // size 2.
                int size = 0;
                if (item.productList.size() > 4)
                    size = 4;
                else
                    size = item.productList.size();
                // The name, spec and price layouts are hidden because a multi-product row shows
                // images alone.
                helper.setVisible(R.id.layout_content, false).setVisible(R.id.layout_desc, false);
                // A reused row may still show slots 2 and 3 from an order with more products.
                helper.setVisible(R.id.iv_image_2, false).setVisible(R.id.iv_image_3, false);
                for (int i = 0; i < size; i++) {
                    OrderListVo.ListBean.ProductListBean product = item.productList.get(i);
                    switch (i) {
                        case 0:
                            // The point icon belongs to the single-product price, which is hidden
                            // here, so it is turned off when the first slot is drawn.
                            helper.setVisible(R.id.iv_db, false);
                            helper.setVisibleImageManager(manager, R.id.iv_image_0, product.pic, R.drawable.ic_placeholder_1);
                            break;
                        case 1:
                            helper.setVisibleImageManager(manager, R.id.iv_image_1, product.pic, R.drawable.ic_placeholder_1);
                            break;
                        case 2:
                            helper.setVisibleImageManager(manager, R.id.iv_image_2, product.pic, R.drawable.ic_placeholder_1);
                            break;
                        case 3:
                            helper.setVisibleImageManager(manager, R.id.iv_image_3, product.pic, R.drawable.ic_placeholder_1);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The function row is shown if any one of the six operate flags is set. item.operate
            // must not be null once products exist.
            needShowFun = item.operate.isCanCancel || item.operate.isCanPay
                    || item.operate.isCanConfirmAccept
                    || item.operate.isCanSeeFreight
                    || item.operate.isCanEvaluate
                    || item.operate.isCanBarter;
            helper.setVisible(R.id.layout_fun, needShowFun);
            // Position is taken at bind time. A later change to mData without a rebind leaves the
            // captured value stale.
            final int position = getItemPosition(item);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdapterClickListener != null)
                        mOnAdapterClickListener.onAdapterClick(v, position);
                }
            });
            if (needShowFun) {
                // removeAllViews comes first because the layout is reused across binds. Without
                // it, each bind would add another set of buttons to the old ones.
                LinearLayout layout_fun = helper.getView(R.id.layout_fun);
                layout_fun.removeAllViews();
                // Buttons are appended in a fixed order: cancel, pay, track, receipt, details and
                // evaluate. Only those whose flag is true appear. Pay and evaluate use the filled
                // background with colorFore text, and the rest use a gray border with black text.
                // The details button follows isCanBarter.
                addFunButton(layout_fun, R.id.tv_cancel, R.drawable.selector_bg_btn_border_gray, Color.BLACK, "", item.operate.isCanCancel, position);
                addFunButton(layout_fun, R.id.tv_pay, R.drawable.selector_bg_btn, ContextCompat.getColor(mContext, R.color.colorFore), "", item.operate.isCanPay, position);
                addFunButton(layout_fun, R.id.tv_track, R.drawable.selector_bg_btn_border_gray, Color.BLACK, "", item.operate.isCanSeeFreight, position);
                addFunButton(layout_fun, R.id.tv_receipt, R.drawable.selector_bg_btn_border_gray, Color.BLACK, "", item.operate.isCanConfirmAccept, position);
                addFunButton(layout_fun, R.id.tv_details, R.drawable.selector_bg_btn_border_gray, Color.BLACK, "", item.operate.isCanBarter, position);
                addFunButton(layout_fun, R.id.tv_avaluate, R.drawable.selector_bg_btn, ContextCompat.getColor(mContext, R.color.colorFore), "", item.operate.isCanEvaluate, position);
            }
        }
    }

    /**
     * Replaces any earlier listener, and null turns button taps off. It can be set before or after
     * binding, because the click handlers read the field when they fire.
     */
    public void setOnAdapterChildClickListener(OnAdapterChildClickListener mOnAdapterChildClickListener) {
        this.mOnAdapterChildClickListener = mOnAdapterChildClickListener;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener mOnAdapterClickListener) {
        this.mOnAdapterClickListener = mOnAdapterClickListener;
    }
}
