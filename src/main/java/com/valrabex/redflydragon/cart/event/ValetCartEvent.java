/*
 * Holds a public load flag and a good field that has only a getter.
 */
package com.valrabex.redflydragon.cart.event;

import com.valrabex.redflydragon.cart.vo.GoodBean;

public class ValetCartEvent {
    public boolean isLoad;
    private GoodBean goodBean;

    public GoodBean getGoodBean() {
        return goodBean;
    }

}
