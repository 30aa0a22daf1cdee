/*
 * The sticky header body of the guardian info list: the tab row of the view model's screen.
 * (The compiled class also held Compose's font resolution, a library body, left out here.)
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel

class StickyHeaderOrFontContent(
	private val payload: Any?,
	private val kind: Int
) {
	@Composable
	fun Content() {
		GuardianTabRow(payload as ChatGuardianInfoViewModel)
	}
}
