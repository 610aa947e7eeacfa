/*
 * One parent region with its name and its child regions.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class RegionParentVo extends BaseVo implements Serializable {
    public String region_name;
    public List<RegionVo> region_list;

    @Override
    public String toString() {
        // Embeds the list's toString, which prints each RegionVo in turn; a null list prints as
        // null.
        return "RegionParentVo{" +
                "region_name='" + region_name + '\'' +
                ", region_list=" + region_list +
                '}';
    }
}
