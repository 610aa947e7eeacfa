package com.valrabex.redflydragon.home.adapter;

import android.content.Context;

import com.valrabex.mvp.adapter.CommonLVAdapter;
import com.valrabex.mvp.adapter.ListViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.camp.bean.CampListVo;

import java.util.List;

/**
 * ListView adapter that fills camp_item_info_layout for each camp entry with its image, title,
 * subtitle and like count.
 */
public class CampInfoAdapter extends CommonLVAdapter<CampListVo.ListBean> {

    public CampInfoAdapter(List<CampListVo.ListBean> mDataList, Context context) {
        super(mDataList, context, R.layout.camp_item_info_layout);
    }

    @Override
    protected void bindData(Context context, ListViewHolder viewHolder, CampListVo.ListBean dataVo) {
        viewHolder.loadImageFromURL(R.id.camp_img_iv, dataVo.img);
        viewHolder.setText(R.id.camp_main_title_tv, dataVo.subject);
        viewHolder.setText(R.id.camp_sub_title_tv, dataVo.subhead);
        // The like count is an int and is turned into text before display; for example, 12 becomes
        // "12".
        viewHolder.setText(R.id.like_count_tv, Integer.toString(dataVo.getGood()));
    }
}
