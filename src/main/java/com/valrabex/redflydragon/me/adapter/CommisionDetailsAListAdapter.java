/*
 * Binds commission detail entries into rows showing the date and time from the first two elements
 * of item.date, the remaining balance, a signed amount and the entry name. A negative amount is
 * shown in red with the yuan sign placed after the minus; any other amount is shown in dark grey
 * with "+¥" prefixed unless the text already starts with a sign.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.TalentCommissionDetailVo;
import com.valrabex.redflydragon.utils.DoubleUtil;

/**
 * 佣金详情
 */

public class CommisionDetailsAListAdapter extends BaseQuickAdapter<TalentCommissionDetailVo.ListBean, BaseRecyclerHolder> {
    public CommisionDetailsAListAdapter(int type) {
        super(R.layout.item_commision_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TalentCommissionDetailVo.ListBean item) {
        // Requires item.date to hold at least two elements.
        helper.setText(R.id.tv_date, item.date.get(0));
        helper.setText(R.id.tv_time, item.date.get(1));
        helper.setText(R.id.tv_money_left, String.format("余额： ￥%1$.2f", item.balanceAmount));
        String moneyBalance = DoubleUtil.formatTwo(item.amount);
        // If formatTwo returns "-3.50", the text becomes "-¥3.50"; "3.50" becomes "+¥3.50".
        if (moneyBalance.startsWith("-")) {
            moneyBalance = moneyBalance.replace("-", "-¥");
            helper.setTextColor(R.id.tv_money_in_or_out, 0xffff0000);
        } else {
            helper.setTextColor(R.id.tv_money_in_or_out, Color.parseColor("#333333"));
            if (!moneyBalance.startsWith("+")) {
                moneyBalance = "+¥" + moneyBalance;
            }
        }
        helper.setText(R.id.tv_money_in_or_out, moneyBalance);
        helper.setText(R.id.tv_name, item.name);
    }
}
