/*
 * Item bodies for the favorability lists, chosen by kind and driven only by the item index. Kinds
 * 0 and 1 build a MissionItemEntity and show FavorabilityItem, while any other kind builds an
 * ArchiveItemEntity and shows FavorabilityPanel. Every field is derived from the index with fixed
 * prefixes. Each branch first settles the index bits of changed, then asks N whether to compose,
 * and calls Q when it may skip.
 */
package app.chat.compose

import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import com.seldenor.activity.chat.favorability.viewmodel.ArchiveItemEntity
import com.seldenor.activity.chat.favorability.viewmodel.MissionItemEntity
import unnamed.StringUtils

class ItemsContent(
	private val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
		val kind = this.kind
		val scope = p1 as androidx.compose.foundation.lazy.c_2
		val index = p2 as Int
		when (kind) {
			0 -> {
				val composer = p3 as m_2
				var changed = p4 as Int
				// When neither 0x10 nor 0x20 is set, d is asked about the index: true adds 32 and
				// false adds 16, e.g. changed 0 becomes 16.
				if ((changed and 0x30) == 0) {
					changed = changed or if ((composer as r_2).d(index)) 32 else 16
				}
				// Skips only when bits 0x80 and 0x10 are set and 0x01 is clear: 144 gives false,
				// while 16 or 145 give true.
				val shouldCompose = (changed and 0x91) != 144
				val forceCompose = changed and 1
				val composerImpl = composer as r_2
				if (composerImpl.N(forceCompose, shouldCompose)) {
					// For index 4, the bonus is "400" and the even-index flag is true; the last
					// flag is always false in this kind.
					val outer = MissionItemEntity(
						StringUtils.concat(index, "mission_"),
						StringUtils.concat(index, "任務標題 "),
						StringUtils.concat(index, "任務描述 "),
						(index * 100).toString(),
						index % 2 == 0,
						false
					)
					GuardianInfoContent.FavorabilityItem(outer, composerImpl, 0)
				} else {
					composerImpl.Q()
				}
			}
			1 -> {
				val composer = p3 as m_2
				var changed = p4 as Int
				if ((changed and 0x30) == 0) {
					changed = changed or if ((composer as r_2).d(index)) 32 else 16
				}
				val shouldCompose = (changed and 0x91) != 144
				val forceCompose = changed and 1
				val composerImpl = composer as r_2
				if (composerImpl.N(forceCompose, shouldCompose)) {
					// Differs from kind 0 only in the last flag: index 3 gives "300", false, true,
					// and index 6 gives "600", true, true.
					val outer = MissionItemEntity(
						StringUtils.concat(index, "mission_"),
						StringUtils.concat(index, "任務標題 "),
						StringUtils.concat(index, "任務描述 "),
						(index * 100).toString(),
						index % 2 == 0,
						index % 3 == 0
					)
					GuardianInfoContent.FavorabilityItem(outer, composerImpl, 0)
				} else {
					composerImpl.Q()
				}
			}
			else -> {
				val composer = p3 as m_2
				var changed = p4 as Int
				if ((changed and 0x30) == 0) {
					changed = changed or if ((composer as r_2).d(index)) 32 else 16
				}
				val shouldCompose = (changed and 0x91) != 144
				val forceCompose = changed and 1
				val composerImpl = composer as r_2
				if (composerImpl.N(forceCompose, shouldCompose)) {
					val archiveId = StringUtils.concat(index, "achievement_")
					val archiveTitle = StringUtils.concat(index, "成就名稱 ")
					val archiveDesc = StringUtils.concat(index, "desc ")
					val archiveCondition = StringUtils.concat(index, "成就描述 ")
					val archiveImageUrl = StringUtils.surround(index, "https://example.com/achievement_", ".jpg")
					val archiveBonusValue = (index * 100).toString()
					val archiveBonusImageUrl = StringUtils.concat(index, "type_")
					// Even indexes are locked, e.g. index 2 with bonus "200".
					val locked = index % 2 == 0
					val outer = ArchiveItemEntity(
						archiveId,
						archiveTitle,
						archiveDesc,
						archiveCondition,
						archiveBonusImageUrl,
						archiveBonusValue,
						locked,
						archiveImageUrl
					)
					GuardianInfoContent.FavorabilityPanel(outer, composerImpl, 0)
				} else {
					composerImpl.Q()
				}
			}
		}
		return Unit
	}
}
