/*
 * Binds product entries to item_home_item_goods grid cells with image, name, current price and a
 * struck-through old price. Which price fields are read depends on isActivity, set by the caller
 * before binding. Each cell's dividers are chosen from the item's index in the adapter data.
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

public class GoodAdapter extends BaseQuickAdapter<GoodListVo.ListBean, BaseRecyclerHolder> {
    /**
     * Selects the pricing branch in convert: any positive value reads the string price fields and
     * stock_num, zero or below reads the numeric fields and stock_qty.
     */
    private int isActivity;//判断调用接口，位置

    public GoodAdapter() {
        super(R.layout.item_home_item_goods);
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    /**
     * Uses List.indexOf, so it returns the first equal item's index, or -1 when the item is not in
     * mData.
     */
    public int getItemPostion(GoodListVo.ListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodListVo.ListBean item) {
        ImageManager.loadBitmap(mContext, item.getImg(), R.drawable.ic_placeholder_1, (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, item.getName());
        // String prices are shown as-is after the ￥ sign, and the old price is hidden only when
        // both strings are equal, so "10" and "10.00" would still both show.
        if (isActivity > 0) {//判断调用接口，位置
            helper.setText(R.id.tv_price, String.valueOf("\uffe5" + item.getSale_price()));
            helper.setText(R.id.tv_old_price, String.valueOf("\uffe5" + item.getMarket_price()));
            helper.setVisible(R.id.iv_sell_out, item.getStock_num() > 0 ? false : true);
            if (item.getSale_price().equals(item.getMarket_price())) {
                helper.setVisible(R.id.tv_old_price, false);
            } else {
                helper.setVisible(R.id.tv_old_price, true);
            }
        } else {
            // Numeric prices are formatted to two decimals, e.g. 12.5 becomes ￥12.50.
            helper.setText(R.id.tv_price, String.format("\uffe5%.2f", item.getSalePrice()));
            helper.setText(R.id.tv_old_price, String.format("\uffe5%.2f", item.getMarketPrice()));
            helper.setVisible(R.id.iv_sell_out, item.getStock_qty() > 0 ? false : true);
            // Activity items show the old price only when the two prices differ; other items show
            // it only when they have a VIP price.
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
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        showDivider(helper, getItemPostion(item));
    }

    /**
     * For index 0 only divider_0 shows, 1 shows neither, 2 shows both, 3 shows only divider_1; an
     * index of -1 gives -1 % 2 == -1, so divider_0 shows and divider_1 hides.
     */
    private void showDivider(BaseRecyclerHolder helper, int postion) {
        helper.setVisible(R.id.divider_0, postion % 2 == 1 ? false : true);
        helper.setVisible(R.id.divider_1, postion >= 2 ? true : false);
    }
}
