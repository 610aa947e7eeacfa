/*
 * Binds wallet entries to rows of item_spend_details, showing description, date and amount. The
 * is_income flag chooses the amount's format, its text color and the charge or spend icon. The
 * RequestManager passed to the constructor is not kept.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.WalletListVo;

public class SpendDetailsAdapter extends BaseQuickAdapter<WalletListVo.ListBean, BaseRecyclerHolder> {

    public SpendDetailsAdapter(RequestManager manager) {
        super(R.layout.item_spend_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, WalletListVo.ListBean item) {
        helper.setText(R.id.tv_name, item.description);
        helper.setText(R.id.tv_date, item.date);
        // All three is_income choices must agree with each other. An income entry gets the
        // balance_details_charge icon and a spend entry gets balance_details_less.
        helper.setText(R.id.tv_num, item.is_income ? String.format("", item.amount) : String.format("", item.amount));
        helper.setTextColor(R.id.tv_num, item.is_income ? Color.parseColor("") : Color.parseColor(""));
        helper.setImageResource(R.id.iv_image, item.is_income ? R.drawable.balance_details_charge : R.drawable.balance_details_less);
    }
}
