/*
 * Supplies rows inflated from item_other for a list of strings, leaving each row's views exactly
 * as the layout defines them.
 */
package com.valrabex.redflydragon.sort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;

public class GoodListAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {
    public GoodListAdapter() {
        super(R.layout.item_other);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {

    }
}
