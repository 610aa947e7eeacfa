/*
 * Holds the picture slots of a refund request. Loaded pictures have state true; at most one
 * trailing placeholder with state false shows the add-photo image, and the list is kept to maxSize
 * entries. addItem puts new pictures at the front and drops the placeholder once the list is full,
 * removeItem puts it back when a slot frees up, and getConvert joins the ids of the loaded
 * pictures.
 */
package com.valrabex.redflydragon.me.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.TempPicBean;

public class ApplyRefundAdapter extends BaseQuickAdapter<TempPicBean, BaseRecyclerHolder> {
    /**
     * Upper bound on the list size, counting the placeholder.
     */
    int maxSize;
    public ApplyRefundAdapter(int maxSize) {
        super(R.layout.item_apply_refund);
        this.maxSize=maxSize;
    }

    public void addLast(){
        mData.add(new TempPicBean());
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        // Example with maxSize 3: from [A,B,C], removing B leaves 2 entries, and index 1 (C) is a
        // picture, so a placeholder is appended to give [A,C,+]. From [A,B,+], removing A leaves
        // [B,+]; index 1 is the placeholder, so nothing is added.
        if(mData.size() == maxSize-1&&getItem(maxSize-1-1).state){
            addLast();
        }
        notifyDataSetChanged();
    }

    public void addItem(TempPicBean bean) {
        // Example with maxSize 3: from [A,B,+], adding D first drops the placeholder at index 2
        // and then gives [D,A,B]. No placeholder remains while the list is full.
        if (mData.size() == maxSize&&!mData.get(maxSize-1).state) {
            mData.remove(maxSize-1);
        }
        mData.add(0,bean);
        notifyDataSetChanged();
    }

    public String getConvert() {
        StringBuilder sb=new StringBuilder();
        for (TempPicBean bean : mData) {
            if(bean.state){
                sb.append(bean.id).append(",");
            }
        }
        // Drops the trailing comma, e.g. "4,7," becomes "4,7". With no loaded pictures the result
        // is an empty string.
        if (sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TempPicBean item) {
        // Placeholder rows get no delete button, so only real pictures can be removed through
        // iv_delete.
        if(item.state){
            Glide.with(mContext).load(item.path).into((ImageView) helper.getView(R.id.iv_image));
            helper.setBackgroundRes(R.id.iv_image,R.drawable.shape_image_border);
        }else{
            helper.setImageResource(R.id.iv_image,R.drawable.returned_add_photo2);
        }
        helper.setVisible(R.id.iv_delete,item.state)
        .addOnClickListener(R.id.iv_delete);
    }
}
