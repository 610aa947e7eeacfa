package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Response model holding a list of entries; each entry is a serializable pair of a text and a long
 * time value.
 */
public class SinceTiemVo extends BaseVo {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String txt;
        public long time;
    }
}
