/*
 * Binds the products of one order into rows showing the image, name, spec, price and quantity. Two
 * list-wide flags set by the screen control every row: showable allows the refund button, and isdb
 * switches the price to points and shows the point marker. Each setter redraws the whole list.
 */
package com.valrabex.redflydragon.me.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.OrderDetailsVo;

public class MallOrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsVo.ProductListBean, BaseRecyclerHolder> {
    private RequestManager manager;
    private boolean showable;
    private boolean isdb;

    public MallOrderDetailsAdapter(RequestManager manager) {
        super(R.layout.item_order_details, null);
        this.manager=manager;
    }

    /**
     * Leaves isdb as it was, so only the refund button's visibility changes.
     */
    public void setShowable(boolean showable) {
        this.showable = showable;
        notifyDataSetChanged();
    }
    public void setShowable(boolean showable,boolean isdb) {
        this.showable = showable;
        this.isdb=isdb;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseRecyclerHolder helper, OrderDetailsVo.ProductListBean item) {
        helper.addOnClickListener(R.id.tv_apply_refund);
        // The refund button appears only while units remain unreturned. With itemQty 3 and
        // returnedQty 1 it shows; with 3 and 3 it is hidden.
        helper.setVisible(R.id.tv_apply_refund,showable&&item.itemQty>item.returnedQty);
        helper.setVisible(R.id.iv_db,isdb);
        helper.setImageManager(manager,R.id.iv_image,item.pic);
        helper.setText(R.id.tv_name,item.name)
                .setText(R.id.tv_desc,item.spec)
                .setText(R.id.tv_price,isdb?String.format("%1$.2f",item.needPoint):String.format("￥%1$.2f",item.salesPrice))
                .setText(R.id.tv_num,String.format("x%1$d",item.itemQty));
    }
}
