/*
 * Empty p3.h0_2 implementation that VideoActivity registers on each new player.
 */
package com.seldenor.activity.chat;

public final class PlayerListenerStub implements p3.h0_2 {
}
