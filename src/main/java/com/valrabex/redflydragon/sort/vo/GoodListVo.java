/*
 * Response model for a paged product list, filled by both endpoints named above. count totals
 * every page, so with count 45 a list is complete once 45 rows have been loaded, however many
 * pages that takes. Each row comes in ListBean, which carries both the numeric and the text price
 * fields because the two endpoints fill different ones.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 商品列表 api/product_product/list, mobile/special/product
 */
public class GoodListVo extends BaseVo {
    /**
     * Total over all pages, not the size of this page's list.
     */
    private int count;
    /**
     * Only the rows of the page just requested; null when the reply leaves it out.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Carries two price sets: salePrice/marketPrice as numbers, and sale_price/market_price as
     * text (with stock_num), which the special-product list fills.
     */
    public static class ListBean {
        /**
         * Row id, one image string, name and the two price sets; a price set the endpoint does not
         * send stays at its default.
         */
        private int id;
        private String img;
        private String name;
        private double salePrice;
        private double marketPrice;
        /**
         * Whichever price set a reply leaves out stays at its default, 0 for the numbers and null
         * for the text, so a row must read the set its endpoint fills.
         */
        private String sale_price;
        private String market_price;
        /**
         * Two stock fields: stock_num belongs with the text prices, stock_qty stands apart; either
         * reads 0 when not sent.
         */
        private int stock_num;
        private int stock_qty;
        /**
         * Both flags read false when not sent.
         */
        private boolean isActivity;
        private boolean isVipPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public int getStock_num() {
            return stock_num;
        }

        public void setStock_num(int stock_num) {
            this.stock_num = stock_num;
        }

        public int getStock_qty() {
            return stock_qty;
        }

        public void setStock_qty(int stock_qty) {
            this.stock_qty = stock_qty;
        }

        public boolean isIsActivity() {
            return isActivity;
        }

        public void setIsActivity(boolean isActivity) {
            this.isActivity = isActivity;
        }

        public boolean isIsVipPrice() {
            return isVipPrice;
        }

        public void setIsVipPrice(boolean isVipPrice) {
            this.isVipPrice = isVipPrice;
        }
    }
}
