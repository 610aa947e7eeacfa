/*
 * Binds top-level category entries to item_sort_name rows with their name and a selected state.
 * The selected look comes only from each bean's isSelect flag.
 */
package com.valrabex.redflydragon.sort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.sort.vo.SortVo;

public class SortNameAdapter extends BaseQuickAdapter<SortVo.DataBean, BaseRecyclerHolder> {
    public SortNameAdapter() {
        super(R.layout.item_sort_name);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SortVo.DataBean item) {
        helper.setText(R.id.sort_name_tv, item.getName());
        // Selection is not tracked by the adapter; the caller must update isSelect and refresh the
        // row for the highlight to move.
        helper.getView(R.id.lay_name).setSelected(item.isSelect());
    }
}
