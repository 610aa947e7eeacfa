/*
 * Fills a free gift product row with its image, its name, its promotional price and its regular
 * sale price.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;

public class NewUserGift_FreeAdapter extends BaseQuickAdapter<SpecialProductListVo.ListBean,BaseRecyclerHolder> {
    public NewUserGift_FreeAdapter() {
        super(R.layout.item_newusergift_free);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SpecialProductListVo.ListBean item) {
        helper.setImageManager(mContext,R.id.free_pic,item.img,R.drawable.ic_placeholder_1);
        helper.setText(R.id.free_name,item.name);
        // Both prices are joined to ￥ as given, so their format depends entirely on the values
        // received.
        helper.setText(R.id.free_new_price,"￥"+item.promo_price);
        helper.setText(R.id.free_old_price,"￥"+item.sale_price);
    }
}
