package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * Reply of sales/order/generate: the numbers of the orders created, one per warehouse.
 */
public class CreateOrderVo extends BaseVo {
    /**
     * orderNos : ["OHD19032604099"]
     */
    private List<String> orderNos;

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }
}
