/*
 * Stand-in for AlphaPlayer's IPlayerAction (com.ss.ugc.android.alpha_player, not served by any
 * registry): told when a video starts and ends.
 */
package com.ss.ugc.android.alpha_player.controller;

public interface IPlayerAction {
    void startAction();

    void endAction();
}
