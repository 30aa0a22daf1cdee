/*
 * Fixed colours of the decor shop's item tiles.
 */
package com.seldenor.activity.decor.screen

object UiConstance {
    object Color {
        val DarkBlue = androidx.compose.ui.graphics.Color(0xFF4247C9)
        val Pink = androidx.compose.ui.graphics.Color(0xFFFF0089)
    }
}
