/*
 * Binds estimated commission entries into the commission details row layout. Each row shows the
 * date and time, the originating user's name in the balance view, the amount and the entry name.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionDetailVo;

public class CommisionPreestimateAdapter extends BaseQuickAdapter<TalentCommissionDetailVo.ListBean, BaseRecyclerHolder> {


    public CommisionPreestimateAdapter() {
        super(R.layout.item_commision_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TalentCommissionDetailVo.ListBean item) {

        // The date and time are set only when item.date has exactly two parts.
        if (item.date.size() == 2) {
            helper.setText(R.id.tv_date, item.date.get(0));
            helper.setText(R.id.tv_time, item.date.get(1));
        }

        helper.setText(R.id.tv_money_left, item.originUserName);
        // Sign, then absolute value: -2.5 gives "-2.50" and 3 gives "3.00". Positive amounts get
        // no plus sign.
        helper.setText(R.id.tv_money_in_or_out, String.format("%1$s%2$.2f", item.amount >= 0f ? "" : "-",Math.abs(item.amount)));
        helper.setText(R.id.tv_name, item.name);
    }
}
