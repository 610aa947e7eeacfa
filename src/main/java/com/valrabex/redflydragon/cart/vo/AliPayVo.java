/*
 * Response model: a BaseVo with one string field, signParams.
 */
package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

public class AliPayVo extends BaseVo {
    public String signParams;
}
