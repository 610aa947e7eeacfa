/*
 * Binds saved identity records into rows showing the name and number, with a checked option icon
 * on the default record. Taps on the view, delete and check controls are reported as child clicks.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.AuthListVo;

public class IDCardListAdapter extends BaseQuickAdapter<AuthListVo.ListBean, BaseRecyclerHolder> {
    public IDCardListAdapter() {
        super(R.layout.item_id_card_list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, AuthListVo.ListBean item) {
         helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_no, item.no);
        // The check icon uses the same option drawables as the address list's default marker.
        helper.setImageResource(R.id.iv_check,item.isDefault?R.drawable.option_press:R.drawable.option);
        helper.addOnClickListener(R.id.tv_view)
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_check);


    }
}
