/*
 * Callback letting outside code handle a badge dismissed by dragging.
 */
package me.winds.widget.jpbar.badgeview;

public interface DragDismissDelegate {
    /**
     * 用于外部逻辑消除Badge
     */
    void onDismiss(Badgeable badgeable);
}
