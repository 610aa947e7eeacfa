/*
 * Holds a constructor-set pay type and a payResult that defaults to zero.
 */
package com.valrabex.redflydragon.cart.event;

/**
 * 支付事件
 */

public class PayEvent {
    public int payType;
    public int payResult;
    public PayEvent(int payType){
        this.payType=payType;
    }
}
