/*
 * Balance history response: a count and entries of amount, income flag, date and description.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 红飞豆列表
 *
 */
public class DbiListVo extends BaseVo {

    /**
     * count : 2
     * list : [{"amount":1,"is_income":false,"date":"2019-03-14","description":"大白菜"},{"amount":1,"is_income":false,"date":"2019-02-24","description":"烛之武尔"}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * amount : 1
         * is_income : false
         * date : 2019-03-14
         * description : 大白菜
         */

        public double amount;
        /**
         * The sample shows amount 1 with is_income false, so the direction of a change is carried
         * by this flag, not by the sign of amount.
         */
        public boolean is_income;
        public String date;
        public String description;
    }
}
