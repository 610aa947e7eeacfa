package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * Goods others also bought, shown after payment (api/product_product/otherBuy).
 */
public class LimitVo extends BaseVo {
    /**
     * list : [{"id":42,"img":"SPU352527PR641363659.jpg","name":"商品","salePrice":12.5}]
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String img;
        private String name;
        private double salePrice;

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
    }
}
