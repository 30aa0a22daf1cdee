/*
 * One four-argument function serves two roles, chosen by kind. Kind 0 is the sticky header body
 * that shows LevelHeader for the view model. Any other kind resolves a typeface from the font
 * family, weight, style and synthesis through the resolver held in the payload.
 */
package app.chat.compose

import android.graphics.Typeface
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.text.font.a0_2
import androidx.compose.ui.text.font.p_2
import androidx.compose.ui.text.font.q_2
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel

class StickyHeaderOrFontContent(
	private val payload: Any?,
	private val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
		val kind = this.kind
		val payload = this.payload
		return when (kind) {
			0 -> {
				val vm = payload as ChatGuardianInfoViewModel?
				val scope = p1 as androidx.compose.foundation.lazy.c_2
				p2 as Int
				val composer = p3 as m_2
				val changed = p4 as Int
				// Skipping depends on bits 0x80 and 0x01: changed 128 gives false, while 129 gives
				// true.
				val shouldCompose = (changed and 0x81) != 128
				val forceCompose = changed and 1
				val composerImpl = composer as r_2
				if (composerImpl.N(forceCompose, shouldCompose)) {
					GuardianInfoContent.LevelHeader(vm, composerImpl, 0)
				} else {
					composerImpl.Q()
				}
				Unit
			}
			else -> {
				val intrinsics = payload as w1.c_2
				val family = p1 as androidx.compose.ui.text.font.k_2?
				val weight = p2 as androidx.compose.ui.text.font.r_2?
				val style = p3 as p_2
				val synthesis = p4 as q_2
				val resolver = intrinsics.e
				val styleValue = style.a
				val synthesisValue = synthesis.a
				val result = (resolver as androidx.compose.ui.text.font.l_2).b(family, weight, styleValue, synthesisValue)
				val typeface: Typeface
				// An a0_2 result carries the Typeface directly. Any other result is wrapped in a
				// v1.a_2 linked to the previous intrinsics.o, and that wrapper replaces it, so
				// holders form a chain; the Typeface is then read from the new holder's c.
				if (result !is a0_2) {
					val holder = v1.a_2(result, intrinsics.o)
					intrinsics.o = holder
					typeface = holder.c as Typeface
				} else {
					typeface = result.a as Typeface
				}
				typeface
			}
		}
	}
}
