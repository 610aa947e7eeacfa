/*
 * Binds a product's image, name and price into one row each, and sets the row's divider from
 * whether its position is odd or even.
 */
package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.view.View;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.GlobalSpecialSaleItemVo;

import java.util.List;
import java.util.Locale;

@Deprecated
public class HomeSpecialItemAdapter extends CommonRecyclerAdapter<GlobalSpecialSaleItemVo.productListBean> {
    public HomeSpecialItemAdapter(List<GlobalSpecialSaleItemVo.productListBean> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.home_item_info_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, GlobalSpecialSaleItemVo.productListBean data, int position) {
        holder.loadImageFromURL(R.id.item_img_iv,data.pic);
        holder.setText(R.id.item_name_tv,data.name);
        // Fixing Locale.CHINESE makes the format ignore the device locale and always give two
        // decimals, e.g. 12.5 shows as ￥12.50.
        holder.setText(R.id.item_price_tv,String.format(Locale.CHINESE,"￥%.2f",data.price));
        // Only odd positions hide the divider; other positions show it.
        if (position % 2 == 1){
            holder.setViewGone(R.id.divider);
        } else {
            // Holders are recycled, so an even row must show the divider again in case an odd row
            // hid it before.
            holder.itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
