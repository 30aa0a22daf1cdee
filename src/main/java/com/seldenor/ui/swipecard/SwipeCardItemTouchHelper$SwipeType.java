/*
 * Swipe directions for the item touch helper, each with a SELECT_ variant.
 */
package com.seldenor.ui.swipecard;

public enum SwipeCardItemTouchHelper$SwipeType {
    TOP,
    LEFT,
    RIGHT,
    SELECT_TOP,
    SELECT_LEFT,
    SELECT_RIGHT;

    SwipeCardItemTouchHelper$SwipeType() {
    }
}
