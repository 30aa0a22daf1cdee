/*
 * Marks the screen that a SwipeCardLayoutManager reports its swipes to (the card screen).
 */
package app.swipecard

interface SwipeCardListener
