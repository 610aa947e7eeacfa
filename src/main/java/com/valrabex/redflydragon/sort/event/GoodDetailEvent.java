/*
 * Pairs a description string with an integer id as an event payload.
 */
package com.valrabex.redflydragon.sort.event;

public class GoodDetailEvent {
    public String desc;
    public int id;

    public GoodDetailEvent(String desc, int id) {
        this.desc = desc;
        this.id = id;
    }

}
