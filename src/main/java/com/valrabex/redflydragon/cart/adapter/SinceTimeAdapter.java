/*
 * Shows each pickup time option's txt value in a one-line row.
 */
package com.valrabex.redflydragon.cart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.cart.vo.SinceTiemVo;

public class SinceTimeAdapter extends BaseQuickAdapter<SinceTiemVo.ListBean, BaseViewHolder> {

    public SinceTimeAdapter() {
        super(R.layout.item_since_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, SinceTiemVo.ListBean item) {
        // The text is shown as is, with no formatting.
        helper.setText(R.id.tv_time, item.txt);
    }
}
