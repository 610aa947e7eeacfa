package com.valrabex.redflydragon.camp;

/**
 * Posted after an article is liked; id is the liked article's id.
 */
public class CampEvent {
    public int id;

    public CampEvent(int id) {
        this.id = id;
    }
}
