/*
 * Inflates item_null once per String item and binds nothing, so the list's content is only the
 * number of rows.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.redflydragon.R;

public class RefundResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RefundResultAdapter() {
        super(R.layout.item_null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
