/*
 * Binds product entries into home_item_info_layout rows of a recycler list, one row per entry,
 * with an image, a name, a price and a divider chosen by position.
 */
package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.view.View;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.HomeItemListVo;

import java.util.List;

@Deprecated
public class HomeItemAdapter extends CommonRecyclerAdapter<HomeItemListVo.ItemEntity> {

    public HomeItemAdapter(List<HomeItemListVo.ItemEntity> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.home_item_info_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, HomeItemListVo.ItemEntity data, int position) {
        holder.loadImageFromURL(R.id.item_img_iv,data.getImg());
        String dataName = data.getName();
        holder.setText(R.id.item_name_tv,dataName);
        // The sale price arrives as a string and is parsed with Float.valueOf, which throws
        // NumberFormatException for text that is not a number.
        holder.setText(R.id.item_price_tv, String.format("￥%1$.2f", Float.valueOf(data.getSale_price())));
        // Odd positions hide the divider and even positions show it, so positions 0 and 1 form a
        // pair. Both branches set it because holders are recycled.
        if(position % 2 ==1){
            holder.setViewGone(R.id.divider);
        } else {
            holder.itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
