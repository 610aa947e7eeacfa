/*
 * Holds one page of home goods, with a total count and the items on that page.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class HomeItemGoodsListVo extends BaseVo {


    /**
     * Kept as a separate value, so it can differ from list.size().
     */
    public int count;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String img;
        public String name;
        public int stock_qty;
        /**
         * Defaults to false when a value is not set.
         */
        public boolean isVipPrice;
        public double marketPrice;
        public double salePrice;
    }
}
