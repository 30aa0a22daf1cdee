/*
 * Empty marker interface extending BaseCallback, adding no methods of its own.
 */
package com.seldenor.helper;

public interface ChatMarkerE extends BaseCallback {
}
