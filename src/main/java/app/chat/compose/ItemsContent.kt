/*
 * Item bodies for the favorability lists, chosen by kind and driven only by the item index. Kinds
 * 0 and 1 build a MissionItemEntity and show FavorabilityItem, while any other kind builds an
 * ArchiveItemEntity and shows FavorabilityPanel. Every field is derived from the index with fixed
 * prefixes.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import com.seldenor.activity.chat.favorability.viewmodel.ArchiveItemEntity
import com.seldenor.activity.chat.favorability.viewmodel.MissionItemEntity

class ItemsContent(
	private val kind: Int
) {
	@Composable
	fun Content(index: Int) {
		when (kind) {
			// For index 4, the bonus is "400" and the even-index flag is true; kind 0 never has
			// the open-type flag, kind 1 has it on every third index.
			0, 1 -> FavorabilityItem(
				MissionItemEntity(
					id = "mission_$index",
					title = "任務標題 $index",
					desc = "任務描述 $index",
					rewardValue = (index * 100).toString(),
					isCompleted = index % 2 == 0,
					isOpenType = kind == 1 && index % 3 == 0
				)
			)
			// Even indexes are locked, e.g. index 2 with bonus "200".
			else -> FavorabilityPanel(
				ArchiveItemEntity(
					"achievement_$index",
					"成就名稱 $index",
					"desc $index",
					"成就描述 $index",
					"type_$index",
					(index * 100).toString(),
					"https://example.com/achievement_$index.jpg",
					index % 2 == 0
				)
			)
		}
	}
}
