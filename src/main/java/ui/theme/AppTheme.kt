/*
 * Builds colour schemes from fixed colour values and supplies one of them to MaterialTheme for any
 * composable content.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * The default dark scheme, built from the library's dark colour tokens.
 */
private val defaultColorScheme = darkColorScheme()

/**
 * Built once from the ThemeColors primary, secondary and background values, the rest left at the dark defaults, and shared
 * by every AppTheme call.
 */
val appColorScheme = darkColorScheme(primary = ThemeColors.primary, secondary = ThemeColors.secondary, background = ThemeColors.background)

@Composable
fun AppTheme(
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colorScheme = appColorScheme,
        content = content
    )
}
