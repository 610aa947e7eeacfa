/*
 * Holds one special-sale detail: a header info block, a product list and an album of images. All
 * fields are public and are filled from outside.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class GlobalSpecialSaleItemVo extends BaseVo {

    public InfoBean info;
    public List<productListBean> productList;
    public List<AlbumBean> album;

    public static class InfoBean {
        /**
         * name : 任意门
         * img : ddd
         * endTime : 1859300520
         * nowTime : 1508116460
         * tag : 水果
         */

        public String name;
        public String img;
        /**
         * Both times are ints, so they must fit the 32-bit signed range.
         */
        public int endTime;
        public int nowTime;
        public String tag;
    }

    /**
     * The class name starts in lower case and is used as it stands; productList refers to it by
     * that name.
     */
    public static class productListBean {
        public int productId;
        public String pic;
        public String name;
        /**
         * Holds two separate double prices, sales_price and price, for each product.
         */
        public double sales_price;
        public double price;
        public int stock_num;
    }

    public static class AlbumBean {
        public String image;
    }
}
