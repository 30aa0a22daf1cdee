/*
 * Stand-in for AlphaPlayer's ScaleType (com.ss.ugc.android.alpha_player, not served by any
 * registry): how a video is fitted into the player view. Only the value the app uses.
 */
package com.ss.ugc.android.alpha_player.model;

public enum ScaleType {
    ScaleAspectFill
}
