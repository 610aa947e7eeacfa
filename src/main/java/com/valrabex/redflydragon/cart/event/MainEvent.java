/*
 * Carries one int index, set at construction and publicly mutable.
 */
package com.valrabex.redflydragon.cart.event;

public class MainEvent {
    public int index;
    public MainEvent(int index){
        this.index=index;
    }
}
