/*
 * Binds point records into rows showing the description, date and a signed amount.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.DbiListVo;

public class MyDbiAdapter extends BaseQuickAdapter<DbiListVo.ListBean, BaseRecyclerHolder> {
    public MyDbiAdapter() {
        super(R.layout.item_my_dbi_new);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, DbiListVo.ListBean item) {
        helper.setText(R.id.tv_name,item.description);
        helper.setText(R.id.tv_date,item.date);
        // The sign comes from is_income, not from the amount: income 5 gives "+5.00" and spending
        // 5 gives "-5.00".
        helper.setText(R.id.tv_num,item.is_income?String.format("+%1$.2f",item.amount):String.format("-%1$.2f",item.amount));
    }
}
