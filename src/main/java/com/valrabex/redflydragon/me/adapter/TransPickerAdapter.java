/*
 * Binds each TransListVo.ListBean's name into the single text view of the area-selector row
 * layout. It keeps no state and handles no clicks.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.TransListVo;

public class TransPickerAdapter extends BaseQuickAdapter<TransListVo.ListBean, BaseRecyclerHolder> {
    public TransPickerAdapter() {
        super(R.layout.item_area_selector);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TransListVo.ListBean item) {
        helper.setText(R.id.txt, item.name);
    }
}
