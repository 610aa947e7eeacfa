/*
 * Real-name authentication list: a count and entries of id, name, number and default flag.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 实名认证列表
 *
 */
public class AuthListVo extends BaseVo {

    /**
     * count : 1
     * list : [{"id":1,"name":"well","no":"","isDefault":1}]
     */

    public int count;
    public List<ListBean> list;

    /**
     * Entries are Serializable on their own while the outer response is not, so a single entry can
     * be serialized alone.
     */
    public static class ListBean implements Serializable{
        /**
         * id : 1
         * name : well
         * no :
         * isDefault : 1
         */

        public int id;
        public String name;
        public String no;
        public boolean isDefault;
    }
}
