/*
 * Carries a load flag, fixed at construction, plus a good exposed only through a getter.
 */
package com.valrabex.redflydragon.cart.event;

import com.valrabex.redflydragon.cart.vo.GoodBean;

public class CartEvent {
    public boolean isLoad;
    private GoodBean goodBean;

    public CartEvent(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public GoodBean getGoodBean() {
        return goodBean;
    }

}
