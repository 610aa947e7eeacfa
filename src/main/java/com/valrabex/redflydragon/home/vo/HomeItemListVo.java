/*
 * Holds a paged item list with a count and ItemEntity records. Unlike the other value classes
 * here, it keeps its fields private behind getters and setters. It is marked @Deprecated.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

@Deprecated
public class HomeItemListVo extends BaseVo {

    /**
     * Kept separately from the list, so it need not equal getList().size().
     */
    private int count;
    private List<ItemEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, so a change through the result also changes this object.
     */
    public List<ItemEntity> getList() {
        return list;
    }

    /**
     * Stores the reference it is given; null is accepted and then returned by getList.
     */
    public void setList(List<ItemEntity> list) {
        this.list = list;
    }

    /**
     * One item record. Its snake_case fields are paired with getters and setters of the same
     * spelling, such as getSale_quantity; renaming a field means renaming its pair too.
     */
    public static class ItemEntity {
        /**
         * sale_quantity : 5
         * favorite_quantity : 20
         * is_activity_price : 0
         * id : 37
         * activity_price : 9.9
         * market_price : 20.0
         * is_activity : 1
         * sale_price : 131.8
         * activity_name : 限时一元
         */


        private int id;
        private String name;
        private int storeId;
        private int sale_quantity;
        private String brand_name;
        /**
         * An int used as a flag; the sample above shows it as 1.
         */
        private int is_activity;
        private String activity_name;
        /**
         * Also an int flag, kept apart from is_activity; the sample shows 0 while is_activity is
         * 1.
         */
        private int is_activity_price;
        private String img;
        private int favorite_quantity;
        /**
         * Floats keep about seven significant digits, so a value like 9.9 is stored only
         * approximately; format it before display or comparison.
         */
        private float sale_price;
        private float market_price;
        private float activity_price;

        /**
         * All accessors are plain reads and writes, with no checks or conversion.
         */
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

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getSale_quantity() {
            return sale_quantity;
        }

        public void setSale_quantity(int sale_quantity) {
            this.sale_quantity = sale_quantity;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public int getIs_activity() {
            return is_activity;
        }

        public void setIs_activity(int is_activity) {
            this.is_activity = is_activity;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public int getIs_activity_price() {
            return is_activity_price;
        }

        public void setIs_activity_price(int is_activity_price) {
            this.is_activity_price = is_activity_price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getFavorite_quantity() {
            return favorite_quantity;
        }

        public void setFavorite_quantity(int favorite_quantity) {
            this.favorite_quantity = favorite_quantity;
        }

        public float getSale_price() {
            return sale_price;
        }

        public void setSale_price(float sale_price) {
            this.sale_price = sale_price;
        }

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public float getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(float activity_price) {
            this.activity_price = activity_price;
        }
    }
}
