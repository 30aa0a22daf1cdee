/*
 * Declares one no-argument callback, onComplete2, for implementers.
 */
package app.widget.swipe;

public interface ActionCallback {
    void onComplete2();
}
