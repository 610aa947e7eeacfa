/*
 * Carries one public cart count, set by the only constructor.
 */
package com.valrabex.redflydragon.cart.event;

/**
 * 代客下单购物车数量
 */


public class ValetCartNumEvent {
    public ValetCartNumEvent(int cartNum) {
        this.cartNum = cartNum;
    }

    public int cartNum;
}
