/*
 * Marker interface with no members.
 */
package com.seldenor.activity.chat;

public interface ChatCallback {
}
