/*
 * Region-children response: setDataList stores the given list as data, and elementType names
 * RegionVo as its element class.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class RegionChildrenVo extends BaseVo implements Serializable {
    public List<RegionVo> data;

    @Override
    public void setDataList(List<?> dataSet) {
        // Unchecked cast: a wrong element type fails only when an item is read as RegionVo.
        data = (List<RegionVo>) dataSet;
    }

    @Override
    public Class<RegionVo> elementType() {
        return RegionVo.class;//这个返回的是集合的元素的类型
    }
}
