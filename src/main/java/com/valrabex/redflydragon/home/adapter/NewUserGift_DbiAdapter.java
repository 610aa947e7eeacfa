/*
 * Fills a gift product row with its image, name, price in ￥ and point cost in D币.
 */
package com.valrabex.redflydragon.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.DbGoodsListVo;

public class NewUserGift_DbiAdapter extends BaseQuickAdapter<DbGoodsListVo.ProductListBean,BaseRecyclerHolder> {

    public NewUserGift_DbiAdapter() {
        super(R.layout.item_newusergift_dbi);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, DbGoodsListVo.ProductListBean item) {

        helper.setImageManager(mContext,R.id.dbi_pic,item.img,R.drawable.ic_placeholder_1);
        helper.setText(R.id.dbi_name,item.name);
        // String.valueOf gives the number's default text, with no fixed decimals, unlike the
        // adapters that format prices with %.2f.
        helper.setText(R.id.dbi_price,"￥"+String.valueOf(item.salePrice));
        // The point count is followed directly by the unit D币, with no space.
        helper.setText(R.id.dbi_count,String.valueOf(item.point)+"D币");
    }

}
