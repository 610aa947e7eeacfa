package com.valrabex.redflydragon.home.adapter;

import android.content.Context;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.camp.bean.CampCommentListVo;

import java.util.List;

/**
 * Binds camp comment entries into camp_comment_item_layout rows. It loads the avatar from its URL,
 * fills in the name, comment time and content, and shows the VIP block only for VIP users.
 */
public class CampCommentInfoAdapter extends CommonRecyclerAdapter<CampCommentListVo.ListBean> {

    public CampCommentInfoAdapter(List<CampCommentListVo.ListBean> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.camp_comment_item_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, CampCommentListVo.ListBean data, int position) {
        // Only is_vip equal to 1 shows the block; any other value hides it. Both branches are
        // needed because recycled rows keep the visibility set by their previous entry.
        if (data.is_vip == 1) {
            holder.setViewVisible(R.id.user_vip_layout);
        } else {
            holder.setViewGone(R.id.user_vip_layout);
        }
        holder.loadImageFromURL(R.id.user_avatar_iv, data.avatar);
        holder.setText(R.id.user_name_tv, data.name);
        holder.setText(R.id.comment_date_tv, data.comment_time);
        holder.setText(R.id.comment_content_tv, data.content);
    }
}
