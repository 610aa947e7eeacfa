/*
 * Refund line made of an item id and a quantity.
 */
package com.valrabex.redflydragon.me.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class TempRefundBean {
    public int id;
    public int qty;

    public TempRefundBean(int id, int qty) {
        this.id = id;
        this.qty = qty;
    }

    /**
     * Wraps this bean in a one-element list and serializes it with fastjson, e.g. id 12 and qty 2
     * give [{"id":12,"qty":2}].
     */
    public String convert() {
        List<TempRefundBean> list = new ArrayList<>();
        list.add(this);
        return JSON.toJSONString(list);
    }
}
