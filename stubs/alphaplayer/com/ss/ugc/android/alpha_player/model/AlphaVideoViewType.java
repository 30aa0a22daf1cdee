/*
 * Stand-in for AlphaPlayer's AlphaVideoViewType (com.ss.ugc.android.alpha_player, not served by any
 * registry): the kind of view the player renders into.
 */
package com.ss.ugc.android.alpha_player.model;

public enum AlphaVideoViewType {
    GL_SURFACE_VIEW,
    GL_TEXTURE_VIEW
}
