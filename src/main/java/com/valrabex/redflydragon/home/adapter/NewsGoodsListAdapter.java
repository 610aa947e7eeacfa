/*
 * Binds each product entry of a news goods list into the item_home_item_goods layout, showing its
 * image, name, promo price and a sold-out mark when stock is zero or less. The sale price is shown
 * struck through and only when it differs from the promo price. Divider visibility depends on the
 * item's index in the adapter data, which is looked up again on every bind.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.NewsGoodsListVo;

public class NewsGoodsListAdapter extends BaseQuickAdapter<NewsGoodsListVo.ListBean, BaseRecyclerHolder> {
    public NewsGoodsListAdapter() {
        super(R.layout.item_home_item_goods, null);
    }

    /**
     * Uses indexOf, so the result is the first entry equal to the item, or -1 when the item is not
     * in the data.
     */
    public int getItemPostion(NewsGoodsListVo.ListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, NewsGoodsListVo.ListBean item) {
        helper.setImageManager(mContext, R.id.iv_image, item.img, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.promo_price));
        helper.setVisible(R.id.iv_sell_out, item.stock_num <= 0);
        helper.setDeleteText(R.id.tv_old_price, String.format("￥%1$.2f", item.sale_price));
        helper.setVisible(R.id.tv_old_price, item.promo_price != item.sale_price);
        showDivider(helper, getItemPostion(item));
    }

    /**
     * Worked cases: position 0 shows divider_0 and hides divider_1, and position 3 hides divider_0
     * and shows divider_1. Even positions show divider_0, and positions from 2 on show divider_1.
     */
    private void showDivider(BaseRecyclerHolder helper, int position) {
        helper.setVisible(R.id.divider_0, position % 2 != 1);
        helper.setVisible(R.id.divider_1, position >= 2);
    }
}
