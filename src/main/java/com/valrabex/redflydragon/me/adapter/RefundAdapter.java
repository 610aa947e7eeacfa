/*
 * Binds refund records to rows of item_refund, showing the refund number, creation time, status
 * and the first product's image, name, spec and quantity. Taps on the details button go to the
 * base adapter's child-click mechanism rather than to a listener of its own.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.RefundListVo;
import com.valrabex.redflydragon.utils.CommonTools;

public class RefundAdapter extends BaseQuickAdapter<RefundListVo.ListBean, BaseRecyclerHolder> {
    RequestManager manager;

    public RefundAdapter(RequestManager manager) {
        super(R.layout.item_refund);
        this.manager = manager;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RefundListVo.ListBean item) {
        // Registers tv_view_details with BaseQuickAdapter, so its taps reach whatever item-child
        // click listener the owner sets on this adapter.
        helper.addOnClickListener(R.id.tv_view_details);
        helper.setText(R.id.tv_no, String.format("", item.no));
        // createTime is in seconds and gets "000" appended to become milliseconds before
        // formatting. For example, "1500000000" becomes "1500000000000".
        helper.setText(R.id.tv_date, String.format("", CommonTools.getFormatTime("yyyy-MM-dd HH:mm", CommonTools.join(item.createTime, "000"))));
        helper.setText(R.id.tv_state, item.statusName);
        // Only the first product is shown, so productList must hold at least one entry or get(0)
        // throws.
        helper.setImageManager(manager, R.id.iv_image, item.productList.get(0).pic,R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.productList.get(0).name);
        helper.setText(R.id.tv_flag, item.productList.get(0).spec);
        helper.setText(R.id.tv_count, CommonTools.setColorful(String.format("", item.productList.get(0).itemQty), Color.parseColor(""), Color.parseColor(""), 3));
    }
}
