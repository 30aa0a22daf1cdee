/*
 * Item body that reads the current value of each of eight state holders and forwards them with
 * the view model to TargetProfileCard.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel

class ItemContent(
	val vm: ChatGuardianInfoViewModel,
	val targetTitle: State<String>,
	val targetSelected: State<Boolean>,
	val targetImageUrl: State<String>,
	val vipLevel: State<Int>,
	val currentScore: State<Long>,
	val targetScore: State<Long>,
	val giftGoals: State<Long>
) {
	@Composable
	fun Content() {
		TargetProfileCard(
			vm, targetTitle.value, targetSelected.value, targetImageUrl.value, vipLevel.value,
			currentScore.value, targetScore.value, giftGoals.value
		)
	}
}
