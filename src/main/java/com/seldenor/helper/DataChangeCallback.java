/*
 * BaseCallback that adds one method, onDataChanged, which takes no arguments and returns nothing.
 */
package com.seldenor.helper;

public interface DataChangeCallback extends BaseCallback {

    void onDataChanged();
}
