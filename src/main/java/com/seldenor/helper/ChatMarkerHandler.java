/*
 * Declares a BaseCallback subtype with no members, so only its type distinguishes it.
 */
package com.seldenor.helper;

public interface ChatMarkerHandler extends BaseCallback {
}
