/*
 * Binds comment entries to item_comment rows, showing avatar, author name, text, time and a
 * read-only star score. The member badge's background is chosen from the logged-in member's VIP
 * flag, not from the comment.
 */
package com.valrabex.redflydragon.sort.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.sort.vo.CommentVo;

import me.winds.widget.component.StarBar;

public class CommentAdapter extends BaseQuickAdapter<CommentVo.ListBean, BaseRecyclerHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment, null);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CommentVo.ListBean item) {
        ImageManager.loadAsBitMap(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.comment_head));
        helper.setText(R.id.comment_name, item.getName());
        helper.setText(R.id.comment_desc, item.getContent());
        helper.setText(R.id.comment_time, item.getCreateTime());
        // The star bar is made non-interactive so a user cannot change the displayed score; the
        // real score is set further down with setStarMark.
        helper.<StarBar>getView(R.id.comment_score).setStarEnable(false);
        // Every row gets the same badge background, because it depends only on the current login
        // and the signed-in member's isVip flag; logged-out users always see the gray variant.
        if (WrapperApplication.isLogin()) {
            helper.setBackgroundRes(R.id.comment_member, WrapperApplication.getMember().isVip ? R.drawable.user_mark_bg2 : R.drawable.user_mark_bg2_gray);
        } else {
            helper.setBackgroundRes(R.id.comment_member, R.drawable.user_mark_bg2_gray);
        }
        helper.<StarBar>getView(R.id.comment_score).setStarMark(item.getScore());
    }
}
