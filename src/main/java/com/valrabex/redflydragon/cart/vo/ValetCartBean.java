package com.valrabex.redflydragon.cart.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of GoodBean items, read and replaced through a getter and setter.
 */
public class ValetCartBean implements Serializable {
    List<GoodBean> valetList;

    public List<GoodBean> getValetList() {
        return valetList;
    }

    public void setValetList(List<GoodBean> valetList) {
        this.valetList = valetList;
    }
}
