/*
 * Composable item body that reads the current value of each of eight state holders and casts them
 * to the types TargetProfileCard expects. It then forwards them together with the view model. When
 * N says the composer may skip, it calls Q instead.
 */
package app.chat.compose

import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.v2
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel

class ItemContent(
	val vm: ChatGuardianInfoViewModel,
	val targetTitle: v2,
	val targetSelected: v2,
	val targetImageUrl: v2,
	val vipLevel: v2,
	val currentScore: v2,
	val targetScore: v2,
	val giftGoals: v2
) : Function3<Any?, Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		val scope = p1 as androidx.compose.foundation.lazy.c_2
		val composer = p2 as m_2
		val changed = p3 as Int
		val shouldCompose = (changed and 0x11) != 16
		val forceCompose = changed and 1
		val composerImpl = composer as r_2
		if (composerImpl.N(forceCompose, shouldCompose)) {
			val title = targetTitle.value as String?
			val selected = targetSelected.value as Boolean
			val imageUrl = targetImageUrl.value as String?
			val level = (vipLevel.value as Number).toInt()
			// Any Number is accepted and narrowed, e.g. an Int score of 250 becomes 250L.
			val current = (currentScore.value as Number).toLong()
			val target = (targetScore.value as Number).toLong()
			val goals = (giftGoals.value as Number).toLong()
			GuardianInfoContent.TargetProfileCard(vm, title, selected, imageUrl, level, current, target, goals, composerImpl, 0)
		} else {
			composerImpl.Q()
		}
		return Unit
	}
}
