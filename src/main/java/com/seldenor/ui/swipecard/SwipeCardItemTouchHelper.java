/*
 * Names the swipe directions of the card stack: a drag (TOP, LEFT, RIGHT) or a button (SELECT_*).
 */
package com.seldenor.ui.swipecard;

public final class SwipeCardItemTouchHelper {
    private SwipeCardItemTouchHelper() {
    }

    /** Swipe directions for the item touch helper, each with a SELECT_ variant. */
    public enum SwipeType {
        TOP,
        LEFT,
        RIGHT,
        SELECT_TOP,
        SELECT_LEFT,
        SELECT_RIGHT
    }
}
