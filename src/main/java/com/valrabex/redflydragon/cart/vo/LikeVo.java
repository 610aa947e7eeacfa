package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.redflydragon.sort.vo.GoodListVo;

import java.util.List;

/**
 * Response model that wraps a list of GoodListVo.ListBean items, reached through a plain getter
 * and setter; the list is null until it is set.
 */
public class LikeVo extends BaseVo {
    private List<GoodListVo.ListBean> list;

    public List<GoodListVo.ListBean> getList() {
        return list;
    }

    public void setList(List<GoodListVo.ListBean> list) {
        this.list = list;
    }
}
