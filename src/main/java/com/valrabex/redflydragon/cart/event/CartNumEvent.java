/*
 * Carries a cart count and a success flag; the one-argument constructor leaves the flag false.
 */
package com.valrabex.redflydragon.cart.event;

/**
 * 购物车数量事件
 */

public class CartNumEvent {
    public int cartNum;
    public boolean isSuccess;

    public CartNumEvent(int cartNum) {
        this.cartNum = cartNum;
    }

    public CartNumEvent(int cartNum, boolean isSuccess) {
        this.cartNum = cartNum;
        this.isSuccess = isSuccess;
    }
}
