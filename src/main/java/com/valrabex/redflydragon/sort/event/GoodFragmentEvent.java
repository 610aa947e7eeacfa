/*
 * Reports the selected pager page: 0 for the first page, 1 for any other.
 */
package com.valrabex.redflydragon.sort.event;

public class GoodFragmentEvent {
    public int index;

    public GoodFragmentEvent(int index) {
        this.index = index;
    }
}
