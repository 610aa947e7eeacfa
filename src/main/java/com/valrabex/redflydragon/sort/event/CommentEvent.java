/*
 * Carries a review count from CommentFragment to its event subscribers.
 */
package com.valrabex.redflydragon.sort.event;

public class CommentEvent {
    public int count;

    public CommentEvent(int count) {
        this.count = count;
    }
}
