/*
 * One page of the camp list: a server count and the rows CampListAdapter binds.
 */
package com.valrabex.redflydragon.camp.bean;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class CampListVo extends BaseVo {

    public int count;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String subject;
        public int good;
        public String img;
        public String subhead;
        public boolean hasGood;

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }
    }
}
