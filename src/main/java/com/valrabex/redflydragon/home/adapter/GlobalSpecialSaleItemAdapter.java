package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.GlobalSpecialSaleItemVo;

/**
 * 海购活动
 */

public class GlobalSpecialSaleItemAdapter extends BaseQuickAdapter<GlobalSpecialSaleItemVo.productListBean, BaseRecyclerHolder> {

    public GlobalSpecialSaleItemAdapter() {
        super(R.layout.item_home_item_goods, null);
    }

    /**
     * convert gets no position, so the position is found by looking the item up in the list with
     * equals.
     */
    public int getItemPostion(GlobalSpecialSaleItemVo.productListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GlobalSpecialSaleItemVo.productListBean item) {
        helper.setImageManager(mContext, R.id.iv_image, item.pic, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, String.format("￥%1$.2f", Double.valueOf(item.price)));
        helper.setDeleteText(R.id.tv_old_price, String.format("￥%1$.2f", Double.valueOf(item.sales_price)));
        helper.setVisible(R.id.tv_old_price, item.sales_price != item.price);// 不相等显示原价
        // A stock of zero or less shows the sold-out mark.
        helper.setVisible(R.id.iv_sell_out, item.stock_num <= 0);
        showDivider(helper, getItemPostion(item));
    }

    private void showDivider(BaseRecyclerHolder helper, int position) {
        // divider_0 shows at even positions (left cells) and hides at odd ones; divider_1 hides
        // for positions 0 and 1, the first row, and shows for every later row.
        helper.setVisible(R.id.divider_0, !(position % 2 == 1));
        if (position == 0 || position == 1) {
            helper.setVisible(R.id.divider_1, false);
        } else {
            helper.setVisible(R.id.divider_1, true);
        }
        // When the count is odd, the last cell sits alone in its row and also loses divider_0; for
        // example, with 5 items, position 4 hides it.
        if (position == mData.size() - 1 && mData.size() % 2 == 1) {
            helper.setVisible(R.id.divider_0, false);
        }
    }
}
