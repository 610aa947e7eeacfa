/*
 * Favourites list response: a count and entries with org id, image, name, product id and price.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 收藏列表
 *
 */
public class CollectVo extends BaseVo {

    /**
     * count : 1
     * list : [{"orgId":4,"image":"/Public/Admin/images/default_pic.gif","name":"直达行-成人班","pid":6,"price":"110.00"}]
     */

    public int count;
    public List<ListBean> list;

    /**
     * CollectCancelBean takes orgId and pid from one entry to build the cancel request, so those
     * two ids together identify an entry.
     */
    public static class ListBean {
        /**
         * orgId : 4
         * image : /Public/Admin/images/default_pic.gif
         * name : 直达行-成人班
         * pid : 6
         * price : 110.00
         */

        public int orgId;
        public String image;
        public String name;
        public int pid;
        public double price;
    }
}
