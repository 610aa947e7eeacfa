/*
 * Binds discounted products into the same layout as the sale list. It shows the new-state badge,
 * the struck-through old price and a buy button that depends on stock.
 */
package com.valrabex.redflydragon.home.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;

public class LowPriceAdapter extends BaseQuickAdapter<SpecialProductListVo.ListBean, BaseRecyclerHolder> {

    public LowPriceAdapter() {
        super(R.layout.item_special_product);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SpecialProductListVo.ListBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_desc, item.slogan);
        helper.setText(R.id.tv_new_price, String.format("￥%1$s", item.promo_price));
        // Unlike the sale list, this one always shows the badge and the old price.
        helper.setVisible(R.id.iv_new_state, true);
        ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices are inserted as given after ￥, with no fixed number of decimals.
        helper.setText(R.id.tv_old_price, String.format("￥%1$s", item.sale_price));
        helper.setImageManager(mContext, R.id.iv_image, item.img, R.drawable.ic_placeholder_1);
        // Stock above 0 gives 立即购买 (buy now) on red; otherwise 已售罄 (sold out) on the sold-out
        // background.
        helper.setText(R.id.tv_buy, item.stock_num > 0 ? "立即购买" : "已售罄");
        helper.setBackgroundRes(R.id.tv_buy, item.stock_num > 0 ? R.drawable.red_round_btn_bg : R.drawable.shape_round_sellout);
    }
}
