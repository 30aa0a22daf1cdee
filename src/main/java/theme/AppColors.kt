/*
 * Fixed colours of the Compose screens (guardian, favorability, gifts, decor shop): a dark card
 * style with a yellow accent, like the app's system_yellow.
 */
package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val background = Color(0xFF1C1C1E)
    val pageBackground = Color(0xFF1C1C1E)
    val headerBackground = Color(0xFF2C2C2E)
    val cardBackground = Color(0xFF2C2C2E)
    val selectedBackground = Color(0xFF48484A)
    val chipBackground = Color(0xFF3A3A3C)
    val badgeBackground = Color(0xFFFF3B30)
    val placeholder = Color(0xFF48484A)
    val borderColor = Color(0xFF48484A)
    val brand = Color(0xFFFFCC00)
    val accent = Color(0xFFFFCC00)
    val highlight = Color(0xFFFFFFFF)
    val gradientStart = Color(0xFFFFCC00)
    val gradientEnd = Color(0xFFFF9500)
    val tagStart = Color(0xFFFF9500)
    val tagEnd = Color(0xFFFF3B30)
    val lightContent = Color(0xFFFFFFFF)
    val textLight = Color(0xFFFFFFFF)
    val textTitle = Color(0xFFFFFFFF)
    val titleColor = Color(0xFFFFFFFF)
    val textPrimary = Color(0xFFF2F2F7)
    val textColor = Color(0xFFF2F2F7)
    val textNormal = Color(0xFFC7C7CC)
    val textSecondary = Color(0xFFAEAEB2)
    val textAccent = Color(0xFFFFCC00)
}
