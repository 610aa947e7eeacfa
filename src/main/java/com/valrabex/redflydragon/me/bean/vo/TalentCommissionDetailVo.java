/*
 * Commission-detail response: a count and entries with id, origin user name, name, amount, balance
 * amount and a list of time strings.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class TalentCommissionDetailVo extends BaseVo {

    /**
     * count : 1
     * list : [{"id":295,"originUserName":"","name":"","date":["2019-12-28 09:59","2019-12-28 09:58","2019-12-28 09:58"],"amount":5,"balanceAmount":5}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 295
         * originUserName :
         * name :
         * date : ["2019-12-28 09:59","2019-12-28 09:58","2019-12-28 09:58"]
         * amount : 5
         * balanceAmount : 5
         */

        public int id;
        public String originUserName;
        public String name;
        public double amount;
        public double balanceAmount;
        /**
         * Several timestamps per entry, kept as plain strings; the sample entry has three.
         */
        public List<String> date;
    }
}
