/*
 * Shows suggested goods in the cart with an image, name, a shared description line and a price for
 * each item.
 */
package com.valrabex.redflydragon.cart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.sort.vo.GoodListVo;

public class LikeAdapter extends BaseQuickAdapter<GoodListVo.ListBean, BaseRecyclerHolder> {
    public LikeAdapter() {
        super(R.layout.item_cart_like);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodListVo.ListBean item) {
        helper.setImageManager(mContext, R.id.good_pic, item.getImg(), R.drawable.ic_placeholder_1);
        helper.setText(R.id.good_name, item.getName());
        // Every item gets the same fixed description text, whatever its data.
        helper.setText(R.id.good_desc, "精而美，美而好");
        // The price is appended unformatted, so it appears exactly as String.valueOf renders it.
        helper.setText(R.id.good_price, "￥" + String.valueOf(item.getSalePrice()));
    }
}
