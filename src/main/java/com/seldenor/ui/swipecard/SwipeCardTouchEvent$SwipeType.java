/*
 * The same six swipe values, on the touch event side.
 */
package com.seldenor.ui.swipecard;

public enum SwipeCardTouchEvent$SwipeType {
    TOP,
    LEFT,
    RIGHT,
    SELECT_TOP,
    SELECT_LEFT,
    SELECT_RIGHT;

    SwipeCardTouchEvent$SwipeType() {
    }
}
