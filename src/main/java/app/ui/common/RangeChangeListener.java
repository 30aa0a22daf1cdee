/*
 * Callbacks receiving an int progress for the lower and the upper bound.
 */
package app.ui.common;

public interface RangeChangeListener {
    void onLowerChanged(int progress);
    void onUpperChanged(int progress);
}
