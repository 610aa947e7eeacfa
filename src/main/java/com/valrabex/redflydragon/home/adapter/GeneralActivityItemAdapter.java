package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.SpecialProductListVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.utils.Logger;

import java.util.List;

@Deprecated
public class GeneralActivityItemAdapter extends CommonRecyclerAdapter<SpecialProductListVo.ListBean> implements View.OnClickListener {

    public GeneralActivityItemAdapter(List<SpecialProductListVo.ListBean> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.time_limitation_item_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, SpecialProductListVo.ListBean data, int position) {
        holder.loadImageFromURL(R.id.item_img_iv, data.img);
        holder.setText(R.id.item_name_tv, data.name);
        holder.setText(R.id.item_desc_tv, data.slogan);
        Logger.e("GeneralActivityItemAdapter data.getSlogan()="+data.slogan);
        // The promo price is inserted as it is after the ￥ sign. The sale price is read as a
        // double and shown with two decimals and a trailing space, so "12.5" shows as "12.50 ".
        holder.setText(R.id.actual_price_tv, String.format("￥%s", data.promo_price));
        holder.setText(R.id.original_price_tv, String.format("%.2f ", Double.valueOf(data.sale_price)));

        holder.setOnClickListener(R.id.buy_btn, this);
        // The tag is reset on every bind, so a recycled button always carries the id of the row it
        // now shows.
        holder.setTag(R.id.buy_btn, data.id);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        // The tag stored in bindData is unboxed back to the int product id and passed as
        // "good_id".
        intent.putExtra("good_id",(int)v.getTag());
        mContext.startActivity(intent);
    }
}
