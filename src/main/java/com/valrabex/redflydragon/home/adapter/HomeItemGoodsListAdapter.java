/*
 * Binds goods entries into item_home_item_goods rows with an image, a name, the sale price, a
 * struck-through market price, a sold-out marker and two dividers. The dividers depend on the
 * item's position, which is found by indexOf on the data list.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.home.vo.HomeItemGoodsListVo;

public class HomeItemGoodsListAdapter extends BaseQuickAdapter<HomeItemGoodsListVo.ListBean, BaseRecyclerHolder> {

    public HomeItemGoodsListAdapter() {
        super(R.layout.item_home_item_goods, null);
    }

    public int getItemPostion(HomeItemGoodsListVo.ListBean item) {
        return mData.indexOf(item);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, HomeItemGoodsListVo.ListBean item) {
        helper.setImageManager(mContext, R.id.iv_image, item.img, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.salePrice));
        helper.setDeleteText(R.id.tv_old_price, String.format("￥%1$.2f", item.marketPrice));
        helper.setVisible(R.id.tv_old_price, item.isVipPrice || item.salePrice != item.marketPrice);
        // Stock of zero or less shows the sold-out marker.
        helper.setVisible(R.id.iv_sell_out, item.stock_qty <= 0);
        showDivider(helper, getItemPostion(item));
    }

    private void showDivider(BaseRecyclerHolder helper, int position) {
        // divider_0 hides on odd positions and on the last item of an odd-sized list. Example:
        // with 5 items it shows at 0 and 2 and hides at 1, 3 and 4.
        helper.setVisible(R.id.divider_0, position % 2 == 1 ? false : position != mData.size() - 1 || mData.size() % 2 != 1);
        // divider_1 hides on positions 0 and 1, the first pair, and shows from position 2 on.
        helper.setVisible(R.id.divider_1, position != 0 && position != 1);
    }
}
