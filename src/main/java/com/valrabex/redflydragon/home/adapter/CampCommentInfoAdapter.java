package com.valrabex.redflydragon.home.adapter;

import android.content.Context;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.CampCommentListVo;

import java.util.List;

/**
 * One row per comment, with the VIP badge, avatar, name, date and text.
 */
public class CampCommentInfoAdapter extends CommonRecyclerAdapter<CampCommentListVo.CommentEntity> {

    public CampCommentInfoAdapter(List<CampCommentListVo.CommentEntity> mDataList, Context mContext) {
        super(mDataList, mContext, R.layout.camp_comment_item_layout);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, CampCommentListVo.CommentEntity data, int position) {
        // Only is_vip == 1 shows the badge. Both branches set visibility because recycled holders
        // keep the previous row's state.
        if (data.getIs_vip() == 1) {
            holder.setViewVisible(R.id.user_vip_layout);
        } else {
            holder.setViewGone(R.id.user_vip_layout);
        }
        holder.loadImageFromURL(R.id.user_avatar_iv, data.getAvatar());
        holder.setText(R.id.user_name_tv, data.getName());
        holder.setText(R.id.comment_date_tv, data.getComment_time());
        holder.setText(R.id.comment_content_tv, data.getContent());
    }
}
