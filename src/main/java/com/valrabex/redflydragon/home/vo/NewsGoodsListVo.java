/*
 * Holds one page of new goods: a total count and the item list.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class NewsGoodsListVo extends BaseVo {


    /**
     * list : [{"stock_num":10,"id":"42","sale_price":9.9,"name":"农夫山泉蜜桃汽水","promo_price":10}]
     * count : 1
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * stock_num : 10
         * id : 42
         * sale_price : 9.9
         * name : 农夫山泉蜜桃汽水
         * promo_price : 10
         */

        public String img;
        public int stock_num;
        /**
         * Declared int, so a value must parse as a whole number.
         */
        public int id;
        /**
         * Sale and promo prices are separate doubles.
         */
        public double sale_price;
        public String name;
        public double promo_price;
    }
}
