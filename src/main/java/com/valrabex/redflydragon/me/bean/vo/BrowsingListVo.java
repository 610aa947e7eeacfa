/*
 * Browsing-history response: a count and entries of product id, image path, name, price and visit
 * date. BrowsingSection wraps each ListBean as an item row of a sectioned list.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 浏览记录
 *
 */
public class BrowsingListVo extends BaseVo {

    /**
     * count : 2
     * list : [{"pid":7,"image":"/Public/Admin/images/default_pic.gif","name":"直达行-成人班ceshi2","price":"0.10","date":"2019-02-15"},{"pid":6,"image":"/Public/Admin/images/default_pic.gif","name":"直达行3","price":"0.10","date":"2019-02-15"}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * pid : 7
         * image : /Public/Admin/images/default_pic.gif
         * name : 直达行-成人班ceshi2
         * price : 0.10
         * date : 2019-02-15
         */

        public int pid;
        public String image;
        public String name;
        public double price;
        /**
         * Kept as year-month-day text, as in the sample, not as a date type.
         */
        public String date;
    }
}
