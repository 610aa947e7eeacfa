/*
 * Binds each cycle entry of a time-limited activity into a tab showing its status name and date.
 * The entry's check status sets the selected state on the root view and on both text views
 * together, so the whole tab changes its look as one unit when selected.
 */
package com.valrabex.redflydragon.home.adapter;

import android.content.Context;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.TimeLimitationInfoVo;

import java.util.List;

@Deprecated
public class TimeLimitationTabAdapter extends CommonRecyclerAdapter<TimeLimitationInfoVo.CycleListEntity> {

    public TimeLimitationTabAdapter(List<TimeLimitationInfoVo.CycleListEntity> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.time_tab_status_info_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, TimeLimitationInfoVo.CycleListEntity data, int position) {
        holder.setText(R.id.activity_status_tv, data.getStatusName());
        holder.setText(R.id.activity_time_tv, data.getDate());
        // All three views take the same flag, so the tab cannot be partly selected.
        holder.getRootView().setSelected(data.isCheckStatus());
        holder.getViewById(R.id.activity_time_tv).setSelected(data.isCheckStatus());
        holder.getViewById(R.id.activity_status_tv).setSelected(data.isCheckStatus());
    }
}
