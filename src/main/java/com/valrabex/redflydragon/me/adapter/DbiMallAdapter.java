/*
 * Binds point-mall products into rows showing the image with a placeholder drawable, the name
 * (used for both the title and the description) and the price in points. The buy button is
 * reported as a child click for the screen to handle.
 */
package com.valrabex.redflydragon.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.DbGoodsListVo;

import java.util.ArrayList;
import java.util.List;

public class DbiMallAdapter extends BaseQuickAdapter<DbGoodsListVo.ProductListBean, BaseRecyclerHolder> {
    private List<Integer> idList = new ArrayList<>();

    public DbiMallAdapter() {
        super(R.layout.item_dbi_mall_new, null);
    }

    public void setSection(List<DbGoodsListVo.ProductListBean> l) {
        mData.clear();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, DbGoodsListVo.ProductListBean item) {
        helper.setImageManager(mContext,R.id.iv_image,item.img,R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_desc,item.name);
        // The point price is shown as a plain number with no currency sign.
        helper.setText(R.id.tv_new_price,String.valueOf(item.point));
        helper.addOnClickListener(R.id.tv_buy);
    }
}
