package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 代金券列表
 *
 */
public class CouponListVo extends BaseVo {
    /**
     * list:参考创建类
     * count ：总记数
     */


    public int count;
    /**
     * count is the total record count according to the note above, and may differ from
     * list.size().
     */
    public List<ListBean> list;

    public static class ListBean {
        /**
         * name : 满98减68，满98减68
         * type : 满减卷，折扣卷
         * remark : 备注
         * startTime : 2019-10-21
         * endTime : 2019-11-30
         */

        public String name;
        public String type;
        public String remark;
        public String startTime;
        /**
         * Both dates are kept as yyyy-MM-dd text, as in the sample.
         */
        public String endTime;
    }
}
