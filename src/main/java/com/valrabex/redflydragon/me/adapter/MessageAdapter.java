/*
 * Binds messages into rows showing the title, content and time, with a small red dot before the
 * title of unread messages. setRead marks one entry as read in the adapter's data and redraws the
 * list, which removes its dot.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.MessageListVo;
import com.zhy.autolayout.utils.AutoUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageListVo.ListBean, BaseRecyclerHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    /**
     * Changes only the in-memory item at this adapter position.
     */
    public void setRead(int position){
        mData.get(position).isRead=true;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MessageListVo.ListBean item) {
        final TextView tv_name = helper.getView(R.id.tv_name);
        if (item.isRead) {
            // Clears the drawable explicitly because a recycled view may still carry the dot from
            // an unread message.
            tv_name.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_dot_red);
            // setCompoundDrawables draws the drawable at its own bounds, so they must be set
            // first. The 13-unit size is scaled to the screen width by AutoUtils.
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(13), AutoUtils.getPercentWidthSize(13));
            tv_name.setCompoundDrawables(drawable, null, null, null);
        }
        helper.setText(R.id.tv_name,item.title);
        helper.setText(R.id.tv_flag,item.content);
        helper.setText(R.id.tv_date, item.time);
    }
}
