/*
 * Filter options for a product list: category and country, each a list of ScreenBean id and name
 * pairs carrying a client-side select flag. Both lists share one bean type, so the same code can
 * show and toggle either.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 商品筛选条件（分类、产地） api/product_product/screen, mobile/special/screen
 */
public class ScreenVo extends BaseVo {
    private List<ScreenBean> category;
    private List<ScreenBean> country;

    public List<ScreenBean> getCategory() {
        return category;
    }

    public void setCategory(List<ScreenBean> category) {
        this.category = category;
    }

    public List<ScreenBean> getCountry() {
        return country;
    }

    public void setCountry(List<ScreenBean> country) {
        this.country = country;
    }

    /**
     * id identifies the option, name is its label; select is the only field the client changes.
     */
    public static class ScreenBean {
        private int id;
        private String name;
        /**
         * 客户端选中状态，服务端不返回
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads false after each parse, so a fresh reply shows no filter chosen until the flag is
         * set again.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
