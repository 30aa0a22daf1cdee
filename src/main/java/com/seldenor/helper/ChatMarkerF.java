/*
 * Empty marker interface extending BaseCallback, adding no methods of its own.
 */
package com.seldenor.helper;

public interface ChatMarkerF extends BaseCallback {
}
