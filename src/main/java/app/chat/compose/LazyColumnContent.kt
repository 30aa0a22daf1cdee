/*
 * Builds the lazy list for the guardian info screen in a fixed order. A profile card item comes
 * first, then a sticky level header, then content chosen by the selected tab. Only selectedTab and
 * gifts are read while the list is built; the other holders are passed on for ItemContent to read.
 * Gifts produce one row entry per three gifts, missions produce two header-and-items groups, and
 * achievements produce a fixed group.
 */
package app.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.player.alpha.AlphaPlayerController as GiftItemCallback
import com.seldenor.activity.chat.favorability.AchievementListScreen
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.chat.favorability.FavorabilityTab
import com.seldenor.activity.chat.favorability.GiftListScreen
import com.seldenor.activity.chat.favorability.MissionScreen
import com.seldenor.activity.chat.favorability.firstSectionTitleItem
import com.seldenor.activity.chat.favorability.secondSectionTitleItem
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel
import com.seldenor.activity.chat.gift.GiftGridContent
import com.seldenor.activity.chat.gift.GiftListItemAt
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData

class LazyColumnContent(
	val vm: ChatGuardianInfoViewModel,
	val targetTitle: State<String>,
	val targetSelected: State<Boolean>,
	val targetImageUrl: State<String>,
	val vipLevel: State<Int>,
	val currentScore: State<Long>,
	val targetScore: State<Long>,
	val giftGoals: State<Long>,
	val selectedTab: State<FavorabilityTab>,
	val gifts: State<List<ChatMyGiftItemData>>,
	val giftCallback: GiftItemCallback,
	val activity: ChatGuardianInfoActivity
) : (LazyListScope) -> Unit {

	@OptIn(ExperimentalFoundationApi::class)
	override fun invoke(scope: LazyListScope) {
		val itemContent = ItemContent(
			vm, targetTitle, targetSelected, targetImageUrl, vipLevel, currentScore, targetScore, giftGoals
		)
		scope.item { itemContent.Content() }
		scope.stickyHeader { StickyHeaderOrFontContent(vm, 0).Content() }

		when (selectedTab.value) {
			GiftListScreen -> {
				// Rows of three gifts share GiftListItemAt as content type and GiftGridContent as
				// body, so the list grows by one entry per row.
				val list = gifts.value.chunked(3)
				val giftItem = GiftGridContent(list, vm, giftCallback, activity, 1)
				scope.items(list.size, contentType = GiftListItemAt(list, 4)) { giftItem.Content(it) }
			}
			MissionScreen -> {
				// Adds a header, 4 items, a second header and 4 more items.
				scope.item(content = firstSectionTitleItem)
				scope.items(4) { ItemsContent(0).Content(it) }
				scope.item(content = secondSectionTitleItem)
				scope.items(4) { ItemsContent(1).Content(it) }
			}
			AchievementListScreen -> scope.items(13) { ItemsContent(2).Content(it) }
		}
	}
}
