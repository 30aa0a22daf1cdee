/*
 * A BaseCallback subtype that declares nothing beyond what BaseCallback already has.
 */
package com.seldenor.helper;

public interface ChatMarkerListener extends BaseCallback {
}
