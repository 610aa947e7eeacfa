package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * Reply of api/promo_voucher/recevice: the id of the voucher just received with a code.
 */
public class ExchangeVo extends BaseVo {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
