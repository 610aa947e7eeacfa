/*
 * Holds one page of special-price products: a total count and the product list.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class SpecialProductListVo extends BaseVo {

    /**
     * img : /upload/-1/image/tejia/2017-08-11/a115b01aa6c52ab3026cf8c2b8281a59.png
     * stock_num : 0
     * id : 165
     * sale_price : 4.8
     * name : 桔子
     * slogan : 果味
     * promo_price : 4.8
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        public String img;
        /**
         * Stock is an int, while prices below are strings.
         */
        public int stock_num;
        public int id;
        /**
         * Both prices are strings here, unlike the double prices in the other list classes, so
         * they must be parsed before any arithmetic or comparison.
         */
        public String sale_price;
        public String name;
        public String slogan;
        public String promo_price;
    }
}
