/*
 * Holds a home channel page: one ad block with its own product list, then a list of category
 * groups. Each group pairs a category with its products.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class HomeChannelVo extends BaseVo {

    /**
     * A single ad object that carries a link, a link type string and its own list of products.
     */
    public AdsBean ads;
    public List<ListBeanXX> list;

    public static class AdsBean {
        public String img;
        public String url;
        public String urlType;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String img;
            public String name;
            /**
             * Ad products carry only a sale price, unlike ListBeanX, which also has a market price
             * and flags.
             */
            public double salePrice;

        }
    }

    /**
     * One category group: the category's id, name and slogan, followed by that category's
     * products.
     */
    public static class ListBeanXX {
        public CategoryBean category;
        public List<ListBeanX> list;

        public static class CategoryBean {
            public int id;
            public String name;
            public String slogan;

        }

        public static class ListBeanX {
            public int id;
            public String name;
            public String img;

            public double salePrice;
            public double marketPrice;
            /**
             * Both flags default to false when a value is not set.
             */
            public boolean isVipPrice;
            public boolean isSaleOut;
        }
    }
}
