/*
 * Shows goods with an image, name and a price fixed to two decimals. Each item's list index
 * decides which of its two divider views are visible.
 */
package com.valrabex.redflydragon.cart.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.cart.vo.LimitVo;

public class OtherAdapter extends BaseQuickAdapter<LimitVo.ListBean, BaseRecyclerHolder> {

    public OtherAdapter(){
        super(R.layout.item_home_item_goods);
    }

    /**
     * indexOf finds the first equal item and returns -1 when there is none.
     */
    public int getItemPostion(LimitVo.ListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, LimitVo.ListBean item) {
        ImageManager.loadBitmap(mContext,item.getImg(), R.drawable.ic_placeholder_1, (ImageView)(helper.getView(R.id.iv_image)));
        helper.setText(R.id.tv_name,item.getName());
        // Prices always show two decimals, so 12.5 reads "￥12.50".
        helper.setText(R.id.tv_price,String.format("￥%.2f", item.getSalePrice()));
        setDivider(helper, getItemPostion(item));
    }

    private void setDivider(BaseRecyclerHolder helper, int position) {
        // divider_0 is shown at even positions and divider_1 from position 2 onward. For example,
        // position 3 hides divider_0 and shows divider_1, and position 0 shows only divider_0.
        helper.setVisible(R.id.divider_0, position % 2 != 1);
        helper.setVisible(R.id.divider_1, position >= 2);
    }
}
