/*
 * Holds the synced cart as plain getter and setter beans: a list of goods lines, each with its own
 * nested product bean. Nothing here computes or checks a value; the fields are filled from the
 * reply and read back through the accessors, and qty and isChoose may be rewritten on the client
 * between syncs.
 */
package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * Reply of sales/shoppingCart/sync: the cart as the server holds it after the sync.
 */
public class CartListVo extends BaseVo {
    /**
     * goodsList : [{"id":5,"sellerId":1,"qty":2,"stockQty":10,"isChoose":1,"actualPrice":12.5,"name":"商品","spec":"红色","pic":"a.jpg","status":"VALID","product":{"originType":"NORMAL"}}]
     */
    private List<GoodsListBean> goodsList;

    /**
     * Returns the stored list itself, so changes to it show through this object; it is null until
     * set, so loops over it need a null check first.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * qty and isChoose are also changed on the client before the next sync. isChoose 1 means
     * selected.
     */
    public static class GoodsListBean {
        /**
         * id, sellerId, qty and isChoose carry the same names as the fields GoodBean sends back,
         * so a line can be copied across field by field.
         */
        private int id;
        private int sellerId;
        private int qty;
        /**
         * stockQty is kept apart from qty, and nothing in this class holds qty at or below it, so
         * any cap is up to the caller.
         */
        private int stockQty;
        private int isChoose;
        private double actualPrice;
        private String name;
        private String spec;
        private String pic;
        private String status;
        private ProductBean product;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public int getQty() {
            return qty;
        }

        /**
         * Stores the count as given with no bound, so 0 or a negative value is kept as is.
         */
        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getStockQty() {
            return stockQty;
        }

        public void setStockQty(int stockQty) {
            this.stockQty = stockQty;
        }

        public int getIsChoose() {
            return isChoose;
        }

        /**
         * Stores any int; only 1 means selected, so a value such as 0 or 2 is simply not selected.
         */
        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * "VALID" for goods that can be bought.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        /**
         * getProduct returns null until set, so reading originType needs a null check on product
         * first.
         */
        public static class ProductBean {
            /**
             * originType : BAOSHUI for bonded goods
             */
            private String originType;

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }
        }
    }
}
