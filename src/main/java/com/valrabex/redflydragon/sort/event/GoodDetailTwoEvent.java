/*
 * Carries no data; GoodDetailActivity posts it when the share icon is tapped.
 */
package com.valrabex.redflydragon.sort.event;

public class GoodDetailTwoEvent {

    public GoodDetailTwoEvent() {

    }

}
