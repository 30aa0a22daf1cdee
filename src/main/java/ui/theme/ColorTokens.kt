/*
 * Fixed colours of the decor shop, the decor bag and the gift and guardian screens' bars and
 * tabs.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val background = Color(0xFF1C1C1E)
    val navigationBar = Color(0xFF1C1C1E)
    val shopBackground = Color(0xFF213A5C)
    val topBarBackground = Color(0xFF1C1C1E)
    val scaffoldColor = Color(0xFF1C1C1E)
    val primary = Color(0xFF2C2C2E)
    val accent = Color(0xFFFFCC00)
    @get:JvmName("getAccentToken")
    val Accent = Color(0xFFFFCC00)
    val Title = Color(0xFFFFFFFF)
    val titleColor = Color(0xFFFFFFFF)
    val selectedText = Color(0xFFFFCC00)
    val unselectedText = Color(0xFFAEAEB2)
}
