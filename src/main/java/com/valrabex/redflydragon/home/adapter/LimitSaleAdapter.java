/*
 * Binds sale products into rows. The buy button's text and background come from one state value
 * held by the adapter and shared by all rows.
 */
package com.valrabex.redflydragon.home.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;

public class LimitSaleAdapter extends BaseQuickAdapter<SpecialProductListVo.ListBean, BaseRecyclerHolder> {


    /**
     * 0 means on sale, where the button depends on stock; 1 means starting soon; 2 means ended.
     * Any other value leaves the button as the layout or a recycled row left it.
     */
    int state;
    public LimitSaleAdapter() {
        super(R.layout.item_special_product);
    }

    /**
     * Empties the held list in place and redraws all rows.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the caller must refresh for rows already on screen to change.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SpecialProductListVo.ListBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_desc, item.slogan);
        helper.setText(R.id.tv_new_price, String.format("￥%1$s", item.promo_price));
        ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_old_price, item.sale_price);
        // The old price is filled in and struck through, but this adapter always hides it.
        helper.setVisible(R.id.tv_old_price, false);
        helper.setImageManager(mContext, R.id.iv_image, item.img, R.drawable.ic_placeholder_1);
        switch (state) {
            case 0:
                // Stock above 0 shows 立即购买 (buy now) with the red background; 0 or less shows 已售罄
                // (sold out) with the sold-out background.
                helper.setText(R.id.tv_buy, item.stock_num > 0 ? "立即购买" : "已售罄");
                helper.setBackgroundRes(R.id.tv_buy, item.stock_num > 0 ? R.drawable.red_round_btn_bg : R.drawable.shape_round_sellout);
                break;
            case 1:
                helper.setText(R.id.tv_buy, "即将开抢");
                helper.setBackgroundRes(R.id.tv_buy, R.drawable.red_round_btn_bg);
                break;
            case 2:
                helper.setText(R.id.tv_buy, "已结束");
                helper.setBackgroundRes(R.id.tv_buy, R.drawable.shape_round_sellout);
                break;

        }
        // Button taps are delivered as child clicks through the adapter's item-child click
        // listener, not as row clicks.
        helper.addOnClickListener(R.id.tv_buy);
    }

}
