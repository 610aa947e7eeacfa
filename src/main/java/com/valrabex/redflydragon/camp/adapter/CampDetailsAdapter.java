/*
 * Builds a camp article's detail list from three row kinds: products (type 1), one like/comment
 * header (type 2) and comments (type 3). setProductList rebuilds the rows as products, then the
 * header, then every comment kept in list. setCampCommentList records the comment total and
 * appends new comments, and shows them at once only if rows already exist. The two setters may
 * arrive in either order, because comments that come first wait in list. index marks the slot
 * after the header so that addZan can find it.
 */
package com.valrabex.redflydragon.camp.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.camp.bean.CampCommentListVo;
import com.valrabex.redflydragon.camp.bean.CampDetailsVo;
import com.valrabex.redflydragon.camp.bean.TempZanBean;
import com.valrabex.redflydragon.widget.spannable.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CampDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseRecyclerHolder> {

    /**
     * mData size right after the header is added, so the header sits at index - 1; it stays 0
     * until setProductList runs.
     */
    private int index;
    /**
     * Comment total shown in the header: the server's count field.
     */
    private int count;
    /**
     * Holds every comment received, so that setProductList puts them all back after the header.
     */
    List<CampCommentListVo.ListBean> list;

    public CampDetailsAdapter() {
        super(null);
        addItemType(1, R.layout.item_camp_goods);
        addItemType(2, R.layout.item_camp_comment_header);
        addItemType(3, R.layout.item_camp_comment);
        list = new ArrayList<>();
    }

    /**
     * count is replaced on each call while comments are appended, so successive pages add up in
     * both list and mData.
     */
    public void setCampCommentList(CampCommentListVo commentListVo) {
        count = commentListVo.count;
        if (commentListVo.list != null) {
            list.addAll(commentListVo.list);
        }
        // With no rows yet, the comments are only kept in list; setProductList inserts them after
        // the header later.
        if (mData.size() > 0) {
            if (commentListVo.list != null) {
                mData.addAll(commentListVo.list);
            }
            notifyDataSetChanged();
        }
    }

    public void setProductList(CampDetailsVo detailsVo) {
        mData.clear();
        mData.addAll(detailsVo.productList);
        // The header copies the article's like total, whether the user already liked it, and
        // hasComment.
        TempZanBean bean = new TempZanBean(detailsVo.article.good, detailsVo.article.hasGood, detailsVo.article.hasComment);
        mData.add(bean);
        // Example: 3 products plus the header give index 4, with the header at position 3 and the
        // first comment at 4.
        index = mData.size();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only valid after setProductList, since index 0 would make the lookup position -1. Returns
     * true and adds one like only when the header is not yet liked; a second call returns false
     * and changes nothing.
     */
    public boolean addZan() {
        MultiItemEntity entity = mData.get(index - 1);
        if (entity.getItemType() == 2) {
            TempZanBean bean = (TempZanBean) entity;
            if (!bean.hasGood) {
                bean.count++;
                bean.hasGood = true;
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Binds each row by its item type; the values match the types registered in the constructor
     * and returned by the three bean classes.
     */
    @Override
    protected void convert(BaseRecyclerHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                CampDetailsVo.ProductListBean bean = (CampDetailsVo.ProductListBean) item;
                helper.setImageManager(mContext, R.id.iv_iamge, bean.img, R.drawable.ic_placeholder_1);
                helper.setText(R.id.tv_camp_goods_name, bean.name);
                helper.setText(R.id.tv_camp_goods_desc, bean.selling_point);
                // Price is shown with two decimals and a suffix, so 12.5 becomes "12.50元".
                helper.setText(R.id.tv_camp_goods_price, String.format("%1$.2f元", bean.price));
                helper.addOnClickListener(R.id.btn_buy);
                break;
            case 2:
                TempZanBean zanBean = (TempZanBean) item;
                helper.setImageResource(R.id.iv_zan, zanBean.hasGood ? R.drawable.channel_campsite_like2_press : R.drawable.channel_campsite_like2);
                helper.setText(R.id.tv_zan_count, String.format("赞\b\b\b\b%1$d", zanBean.count));
                // The comment total comes from the adapter's count field, not from the header
                // bean.
                helper.setText(R.id.tv_comment_count, String.format("评论\b\b\b\b%1$d", count));
                helper.addOnClickListener(R.id.iv_zan);
                break;
            case 3:
                CampCommentListVo.ListBean commentBean = (CampCommentListVo.ListBean) item;
                helper.setImageManager(mContext, R.id.iv_header, commentBean.avatar);
                helper.setText(R.id.tv_name, commentBean.name);
                helper.setText(R.id.tv_date, commentBean.comment_time);
                ExpandTextView tv = helper.getView(R.id.etv_comment);
                tv.setText(commentBean.content);
                // The VIP badge is shown only when is_vip is exactly 1.
                helper.setVisible(R.id.layout_vip, commentBean.is_vip == 1);
                break;
        }
    }
}
