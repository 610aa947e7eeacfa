/*
 * Binds recommended products to item_home_item_goods cells using only the numeric price fields,
 * with the same old-price and divider rules as GoodAdapter's non-activity branch. No sold-out
 * badge is touched here, so iv_sell_out keeps whatever the layout or a recycled view last held.
 */
package com.valrabex.redflydragon.sort.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.sort.vo.GoodListVo;

public class GoodLikeAdapter extends BaseQuickAdapter<GoodListVo.ListBean, BaseRecyclerHolder> {
    public GoodLikeAdapter() {
        super(R.layout.item_home_item_goods);
    }

    /**
     * Based on List.indexOf: first equal element's index, or -1 when absent.
     */
    public int getItemPostion(GoodListVo.ListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodListVo.ListBean item) {
        ImageManager.loadBitmap(mContext, item.getImg(), R.drawable.ic_placeholder_1, (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, item.getName());
        // Both prices use two decimals, e.g. a sale price of 9.9 renders as ￥9.90.
        helper.setText(R.id.tv_price, String.format("\uffe5%.2f", item.getSalePrice()));
        helper.setText(R.id.tv_old_price, String.format("\uffe5%.2f", item.getMarketPrice()));
        // Activity items show the struck-through old price only if the float prices differ;
        // otherwise it appears only for items with a VIP price.
        if (item.isIsActivity()) {
            if (item.getSalePrice() != item.getMarketPrice()) {
                helper.setVisible(R.id.tv_old_price, true);
            } else {
                helper.setVisible(R.id.tv_old_price, false);
            }
        } else {
            if (item.isIsVipPrice()) {
                helper.setVisible(R.id.tv_old_price, true);
            } else {
                helper.setVisible(R.id.tv_old_price, false);
            }
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        showDivider(helper, getItemPostion(item));
    }

    /**
     * Even indices show divider_0 and indices from 2 upward show divider_1, so index 1 shows no
     * divider at all.
     */
    private void showDivider(BaseRecyclerHolder helper, int postion) {
        helper.setVisible(R.id.divider_0, postion % 2 == 1 ? false : true);
        helper.setVisible(R.id.divider_1, postion >= 2 ? true : false);
    }
}
