package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.GlobalSaleVo;

import java.util.List;

@Deprecated
public class GlobalItemAdapter extends CommonRecyclerAdapter<GlobalSaleVo.ListBean> implements View.OnClickListener {

    public GlobalItemAdapter(List<GlobalSaleVo.ListBean> mDataList, Context mContext) {
        super(mDataList, mContext);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(UIUtils.inflate(R.layout.home_special_item_layout));
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, GlobalSaleVo.ListBean data, int position) {
        // Both branches are needed because a recycled holder keeps the title visibility of the row
        // it showed before; every row except the first hides it.
        if (position != 0) {
            holder.setViewGone(R.id.title_layout);
        } else {
            holder.itemView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }
        holder.loadImageFromURL(R.id.special_theme_img_iv, data.img);
        holder.setText(R.id.desc_info_tv, data.tag);
        holder.setText(R.id.theme_title_layout, data.name);
    }


    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click returns without doing anything.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
