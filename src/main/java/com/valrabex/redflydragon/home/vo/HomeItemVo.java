/*
 * Holds home combined-goods groups: a total count and a list of groups, each made of one category
 * and its products.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * @des首页组合商品模块
 */
public class HomeItemVo extends BaseVo {

    public int count;
    public List<ListBeanX> list;

    /**
     * One group: the category's id and name, then that category's products.
     */
    public static class ListBeanX {
        public CategoryBean category;
        public List<ListBean> list;

        public static class CategoryBean {
            public int id;
            public String name;

        }

        /**
         * Flags default to false when unset; sale and market prices are separate doubles.
         */
        public static class ListBean {

            public int id;
            public String img;
            public String name;
            public boolean isSaleOut;
            public boolean isVipPrice;
            public double salePrice;
            public double marketPrice;
        }
    }
}
