/*
 * Empty Player.Listener implementation that VideoActivity registers on each new player.
 */
package com.seldenor.activity.chat;

public final class PlayerListenerStub implements androidx.media3.common.Player.Listener {
}
