/*
 * Shows sale cycles as a row of tabs and highlights the one at index selected. getTimestamp gives
 * the caller the selected cycle's timestamp.
 */
package com.valrabex.redflydragon.home.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.utils.DateUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.LimitSaleHeaderVo;

import java.util.List;

public class LimitSaleHeaderAdapter extends BaseQuickAdapter<LimitSaleHeaderVo.CycleListBean, BaseRecyclerHolder> {

    /**
     * An index into the held data; getTimestamp fails if it is outside the list's range.
     */
    public int selected;

    public LimitSaleHeaderAdapter(List<LimitSaleHeaderVo.CycleListBean> data, int selected) {
        super(R.layout.item_limit_sale_header, data);
        this.selected = selected;
    }

    /**
     * Redraws every row, since both the old and the new selection change their look.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getTimestamp() {
        return mData.get(selected).timestamp;
    }

    /**
     * Linear search on each bind; with equal items it returns the first match.
     */
    private int getItemPosition(LimitSaleHeaderVo.CycleListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, LimitSaleHeaderVo.CycleListBean item) {
        // The divider is hidden after the last tab. The selected tab hides it again below, and the
        // unselected branch leaves this value in place.
        helper.setVisible(R.id.drivider_line, getItemPosition(item) != mData.size() - 1);
        // The title is the formatted endTime, then 日, then the date text.
        helper.setText(R.id.tv_title, DateUtils.format(item.endTime) + "日  " + item.date).setText(R.id.tv_state, item.statusName);

        // Both branches set the background, the text colours and the arrow, so a recycled holder
        // never keeps the previous tab's highlight.
        if (selected == getItemPosition(item)) {
            helper.setBackgroundColor(R.id.parent, ContextCompat.getColor(mContext, R.color.colorLimit));
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.colorFore));
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.colorFore));
            helper.getView(R.id.arrow).setVisibility(View.VISIBLE);
            helper.getView(R.id.drivider_line).setVisibility(View.GONE);
        } else {
            // Unselected colours are fixed hex values, while the selected ones come from colour
            // resources.
            helper.setBackgroundColor(R.id.parent, Color.parseColor("#ffdeae"));
            helper.setTextColor(R.id.tv_title, Color.parseColor("#b58b4e"));
            helper.setTextColor(R.id.tv_state, Color.parseColor("#b58b4e"));
            helper.getView(R.id.arrow).setVisibility(View.GONE);
        }
    }
}
