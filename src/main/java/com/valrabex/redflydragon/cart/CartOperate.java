/*
 * Builds the goods list sent to the server from the current cart entries plus one incoming good,
 * in either of two modes. addCartGood adds the incoming quantity to a matching entry when stock
 * allows. shopCartGood deselects every entry and selects only the matching one with the new
 * quantity. Both methods change the passed cart entries in place and refill the one static list
 * mList, so every call returns the same list object and overwrites the previous result.
 */
package com.valrabex.redflydragon.cart;

import com.valrabex.redflydragon.cart.vo.CartListVo;
import com.valrabex.redflydragon.cart.vo.GoodBean;

import java.util.ArrayList;
import java.util.List;

public class CartOperate {
    /**
     * Shared by both methods and by any caller that keeps a returned list, so the contents change
     * on the next call.
     */
    public static List<GoodBean> mList;
    static {
        mList = new ArrayList<>();
    }

    public static List<GoodBean> addCartGood(List<CartListVo.GoodsListBean> list, GoodBean goodBean) {
        // Clearing before filling keeps results from earlier calls out of the list; an empty list
        // skips the clear.
        if (mList.size() > 0) {
            mList.clear();
        }
        boolean isAdd = false;
        //详情页添加购物车
        for (CartListVo.GoodsListBean good : list) {
            // Quantities merge only when stock covers the sum. With stock 5 and 3 in the cart,
            // adding 2 gives 5. Adding 3 leaves the cart at 3.
            if (good.getId() == goodBean.getId()) {
                if (good.getStockQty() >= goodBean.getQty() + good.getQty()) {
                    good.setQty(good.getQty() + goodBean.getQty());
                }
                // The match is recorded even when stock blocks the merge, so a good that cannot be
                // increased is not appended again as a separate entry.
                isAdd = true;
            }
        }
        for (CartListVo.GoodsListBean good : list) {
            GoodBean mGood = new GoodBean();
            mGood.setId(good.getId());
            mGood.setSellerId(good.getSellerId());
            mGood.setQty(good.getQty());
            mGood.setIsChoose(good.getIsChoose());
            mList.add(mGood);
        }
        if (!isAdd) {
            // The passed good object itself is appended, not a copy, when no cart entry has its
            // ID.
            mList.add(goodBean);
        }
        return mList;
    }

    public static List<GoodBean> shopCartGood(List<CartListVo.GoodsListBean> list, GoodBean bean) {
        if (mList.size() > 0) {
            mList.clear();
        }
        boolean isAdd = false;
        for (CartListVo.GoodsListBean good : list) {
            //只选中传入的商品，其他都取消选中
            good.setIsChoose(0);
            if (good.getId() == bean.getId()) {
                // The quantity is replaced by the passed value rather than added, and stock is not
                // checked here.
                good.setQty(bean.getQty());
                good.setIsChoose(1);
                isAdd = true;
            }
        }
        for (CartListVo.GoodsListBean good : list) {
            GoodBean mGood = new GoodBean();
            mGood.setId(good.getId());
            mGood.setSellerId(good.getSellerId());
            mGood.setQty(good.getQty());
            mGood.setIsChoose(good.getIsChoose());
            mList.add(mGood);
        }
        if (!isAdd) {
            mList.add(bean);
        }
        return mList;
    }
}
