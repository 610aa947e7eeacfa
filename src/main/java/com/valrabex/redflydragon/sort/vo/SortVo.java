/*
 * Product categories arrive as a bare JSON array, not an object, so this model overrides
 * elementType and setDataList: the first reports DataBean as the element class, the second
 * receives the parsed list and stores it in data. The list is flat, holding both levels in one
 * list, and level, parent_id and the client-side select flag describe each row's place and state.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 商品分类 api/product_category/category，数据为 JSON 数组
 */
public class SortVo extends BaseVo {
    private List<DataBean> data;

    /**
     * Tells the parsing code which class each array element becomes; it must stay in step with the
     * cast in setDataList.
     */
    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    /**
     * Generics are erased, so a list of another type would pass this cast and only fail with a
     * ClassCastException when an element is first read as DataBean.
     */
    @Override
    public void setDataList(List<?> dataSet) {
        // Unchecked: the elements are DataBean, as elementType declares.
        data = (List<DataBean>) dataSet;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category row; id and name identify it, img is its picture.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String img;
        /**
         * 1 一级分类（标题），2 二级分类
         */
        private int level;
        /**
         * Reads 0 when the reply does not send it.
         */
        private int parent_id;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        /**
         * Reads false after each parse, so a reloaded list has no category chosen until the UI
         * sets one.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
