/*
 * Composable body for one tab label. It loads the label text from the tab's resource and picks the
 * text and background colors from the selected flag. It then passes these, with a fixed size,
 * weight and modifier chain, to g4_2.b. When N reports that the composer may skip, Q is called
 * instead of g4_2.b.
 */
package app.chat.compose

import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.material3.g4_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.graphics.s_2
import androidx.compose.ui.text.i0_2
import com.seldenor.activity.chat.favorability.FavorabilityTab
import com.seldenor.util.extension.ResourceExtensions
import ui.theme.ColorTokens
import androidx.compose.ui.unit.sp

class TabLabelContent(
	val tab: FavorabilityTab,
	val selected: Boolean
) : Function3<Any?, Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		val scope = p1 as w_2
		val composer = p2 as m_2
		val changed = p3 as Int
		// Only bits 0x01 and 0x10 matter here: changed 16 gives false, while 17 or 0 give true.
		// This result and bit 0x01 go to N, which decides whether to emit.
		val shouldCompose = (changed and 0x11) != 16
		val forceCompose = changed and 1
		val composerImpl = composer as r_2
		if (composerImpl.N(forceCompose, shouldCompose)) {
			val label = ResourceExtensions.stringResource(tab.labelRes, 0, composerImpl)
			val fontSize = 16.sp
			val fontWeight = androidx.compose.ui.text.font.r_2.e
			val isSelected = selected
			// Selected tabs get the full accent background, and unselected tabs get the accent
			// passed through s_2.b with 0.1.
			val textColor = if (isSelected) ColorTokens.selectedText else ColorTokens.unselectedText
			val style = i0_2(textColor, fontSize, fontWeight, null, 16744440)
			g4_2.b(
				label,
				androidx.compose.foundation.layout.i_2.h(
					androidx.compose.foundation.i_2.e(
						androidx.compose.foundation.layout.i_2.h(a1_2.b(androidx.compose.ui.l_2.a, 0.95F), 2f, 0.0F, 2),
						if (isSelected) ColorTokens.accent else s_2.b(ColorTokens.accent, 0.1F),
						v0.f_2.a(12)
					),
					0.0F, 6f, 1
				),
				0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composerImpl, 0, 0, 131068
			)
		} else {
			composerImpl.Q()
		}
		return Unit
	}
}
