/*
 * The three colours that AppTheme builds its Material colour scheme from.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val primary = Color(0xFFFFCC00)
    val secondary = Color(0xFFFF9500)
    val background = Color(0xFF1C1C1E)
}
