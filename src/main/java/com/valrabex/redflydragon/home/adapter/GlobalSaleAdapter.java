package com.valrabex.redflydragon.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.GlobalSaleVo;

/**
 * 海购活动
 */

public class GlobalSaleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseRecyclerHolder> {

    /**
     * Position of the first campaign row, equal to the number of category entries. For example,
     * with 4 cates, index is 4, and the campaign at position 4 shows the header.
     */
    public int index;

    public GlobalSaleAdapter() {
        // Starts with no data; setMultiItemList fills the list later.
        super(null);
        // Items must return 1 or 2 from getItemType to pick the category layout or the campaign
        // layout.
        addItemType(1, R.layout.item_global_sale_cate);
        addItemType(2, R.layout.item_global_sale_compaign);
    }

    public void setMultiItemList(GlobalSaleVo data) {
        mData.clear();
        mData.addAll(data.cate);
        index = mData.size();
        mData.addAll(data.list);
    }

    public int getItemPosition(MultiItemEntity item) {
        // indexOf matches by equals, so if two items are equal the first position is returned; the
        // lookup walks the list on every bind.
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1: {
                GlobalSaleVo.CateBean cateBean = (GlobalSaleVo.CateBean) item;
                helper.setImageManager(mContext, R.id.iv_global_sale_cate, cateBean.img, R.drawable.ic_placeholder_1);
                helper.setText(R.id.tv_global_sale_cate_title, cateBean.name);
                break;
            }
            case 2: {
                int position = getItemPosition(item);
                GlobalSaleVo.ListBean listBean = (GlobalSaleVo.ListBean) item;
                // The header shows only when this campaign sits at index. Setting visibility in
                // both cases resets recycled rows.
                helper.setVisible(R.id.layout_header, position == index);
                helper.setText(R.id.tv_campaign_name, listBean.name);

                // A null or empty tag hides the tab label; any other tag shows it with that text.
                if (TextUtils.isEmpty(listBean.tag)) {
                    helper.setVisible(R.id.tv_campaign_tab, false);
                } else {
                    helper.setVisibleText(R.id.tv_campaign_tab, listBean.tag);
                }
                helper.setImageManager(mContext, R.id.iv_campaign_image, listBean.img, R.drawable.ic_placeholder_2);
                // The header is registered as a child click, so the adapter's child-click listener
                // receives taps on it.
                helper.addOnClickListener(R.id.layout_header);
                break;
            }
            default:
                break;
        }
    }
}
