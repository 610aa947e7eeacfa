package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 物流轨迹
 *
 */
public class DeliveryDetailsVo extends BaseVo {

    /**
     * name : 承运公司
     * no : 018309239
     * state : 3
     * stateName : 已签收
     * list : [{"time":"2019-03-26 10:00:00","context":"已签收"},{"time":"2019-03-25 08:00:00","context":"已揽件"}]
     */

    public String name;
    public String no;
    /**
     * 0/1/5 in transit, 3 signed for, other values a problem (see TransInfoDialog.setData).
     */
    public int state;
    public String stateName;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * yyyy-MM-dd HH:mm:ss, so the text order is the time order.
         */
        public String time;
        public String context;
    }

    /**
     * Step texts oldest first, so the last step, the one the dialog marks with the state icon, is
     * the latest record. Each text is the record followed by its time on a second line.
     */
    public List<String> toNorms() {
        List<String> norms = new ArrayList<>();
        if (list == null) {
            return norms;
        }
        List<ListBean> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<ListBean>() {
            @Override
            public int compare(ListBean o1, ListBean o2) {
                return o1.time.compareTo(o2.time);
            }
        });
        for (ListBean bean : sorted) {
            norms.add(bean.context + "\n" + bean.time);
        }
        return norms;
    }
}
