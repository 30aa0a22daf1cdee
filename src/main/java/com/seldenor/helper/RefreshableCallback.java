/*
 * BaseCallback that adds one no-argument method, onRefresh, returning nothing.
 */
package com.seldenor.helper;

public interface RefreshableCallback extends BaseCallback {
    void onRefresh();
}
