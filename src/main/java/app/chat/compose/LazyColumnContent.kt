/*
 * Builds the lazy list for the guardian info screen in a fixed order. A profile card item comes
 * first, then a sticky level header whose position is recorded, then content chosen by the
 * selected tab. Only selectedTab and gifts are read while the list is built; the other holders are
 * passed on for ItemContent to read. Gifts produce one grid entry per gift, missions produce two
 * header-and-items groups, and achievements produce a fixed group.
 */
package app.chat.compose

import androidx.collection.j0_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.internal.n_2
import androidx.compose.runtime.v2
import callback.GiftItemCallback
import com.seldenor.activity.chat.favorability.AchievementListScreen
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.chat.favorability.FavorabilityTab
import com.seldenor.activity.chat.favorability.GiftListScreen
import com.seldenor.activity.chat.favorability.MissionScreen
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel
import com.seldenor.activity.chat.gift.GiftGridContent
import com.seldenor.activity.chat.gift.GiftListItemAt
import kotlin.collections.CollectionsKt

class LazyColumnContent(
	val vm: ChatGuardianInfoViewModel,
	targetTitle: c1_2,
	targetSelected: c1_2,
	targetImageUrl: c1_2,
	vipLevel: c1_2,
	currentScore: c1_2,
	targetScore: c1_2,
	giftGoals: c1_2,
	selectedTab: c1_2,
	gifts: c1_2,
	val giftCallback: GiftItemCallback,
	val activity: ChatGuardianInfoActivity
) : Function1<Any?, Any?> {
	/**
	 * Constructor holders are kept as v2, the type ItemContent takes.
	 */
	val targetTitle: v2 = targetTitle
	val targetSelected: v2 = targetSelected
	val targetImageUrl: v2 = targetImageUrl
	val vipLevel: v2 = vipLevel
	val currentScore: v2 = currentScore
	val targetScore: v2 = targetScore
	val giftGoals: v2 = giftGoals
	val selectedTab: v2 = selectedTab
	val gifts: v2 = gifts

	override fun invoke(p1: Any?): Any? {
		val scope = p1 as androidx.compose.foundation.lazy.j_2
		val itemContent = ItemContent(
			vm,
			targetTitle,
			targetSelected,
			targetImageUrl,
			vipLevel,
			currentScore,
			targetScore,
			giftGoals
		)
		androidx.compose.foundation.lazy.j_2.q(scope, n_2(-509705971, itemContent, true))

		val headerContent = StickyHeaderOrFontContent(vm, 0)
		val header = n_2(-746126823, headerContent, true)
		// record the index of the sticky header before adding it
		val intervals = scope.b
		var headerIndexes = scope.c
		// The index set is created on first use and stored back into the scope, so any later
		// header shares it.
		if (headerIndexes == null) {
			headerIndexes = j0_2()
			scope.c = headerIndexes
		}
		// The same count is recorded here and then passed with the header, so both refer to the
		// slot the header is about to take.
		headerIndexes.b(intervals.a)
		val headerIndex = intervals.a
		val stickyItem = androidx.compose.foundation.lazy.i_2(header, headerIndex)
		scope.p(n_2(-1588696110, stickyItem, true))

		val value = selectedTab.value as FavorabilityTab?
		if (value == GiftListScreen) {
			// size entries share GiftListItemAt as content type and GiftGridContent as body, so
			// the list grows by one entry per gift.
			val list = CollectionsKt.j(gifts.value as List<*>?)
			val size = list.size
			val contentType = GiftListItemAt(list, 4)
			val giftItem = GiftGridContent(list, vm, giftCallback, activity, 1)
			val giftItemLambda = n_2(802480018, giftItem, true)
			scope.b.a(size, androidx.compose.foundation.lazy.f_2(null, contentType, giftItemLambda))
		} else if (value == MissionScreen) {
			// Adds a header, 4 items, a second header and 4 more items.
			androidx.compose.foundation.lazy.j_2.q(scope, ChatComposables.missionRepeatHeader)
			androidx.compose.foundation.lazy.j_2.r(scope, 4, ChatComposables.missionRepeatItems)
			androidx.compose.foundation.lazy.j_2.q(scope, ChatComposables.missionOneTimeHeader)
			androidx.compose.foundation.lazy.j_2.r(scope, 4, ChatComposables.missionOneTimeItems)
		} else {
			// Any other tab, including null, throws NoWhenBranchMatchedException.
			if (value != AchievementListScreen) {
				throw NoWhenBranchMatchedException()
			}
			androidx.compose.foundation.lazy.j_2.r(scope, 13, ChatComposables.achievementItems)
		}
		return Unit
	}
}
