/*
 * A callback type that adds no members of its own to BaseCallback.
 */
package com.seldenor.helper;

public interface ChatMarker extends BaseCallback {
}
