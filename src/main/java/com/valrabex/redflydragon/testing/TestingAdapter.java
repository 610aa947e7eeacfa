package com.valrabex.redflydragon.testing;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.redflydragon.R;

/**
 * The API hosts to choose from; the chosen row is drawn in the primary colour.
 */
public class TestingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Position of the chosen host, -1 while none is chosen.
     */
    public int selected = -1;

    public TestingAdapter() {
        super(R.layout.item_testing_host);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int color = helper.getLayoutPosition() == selected ? R.color.colorPrimary : R.color.text_dark;
        helper.setText(R.id.tv_host, item)
                .setTextColor(R.id.tv_host, ContextCompat.getColor(mContext, color));
    }
}
