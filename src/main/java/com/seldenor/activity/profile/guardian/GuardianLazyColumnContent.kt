/*
 * Fills a lazy list scope from seven observed states. The top area is always added as one item
 * built by DecorShopContentLambda over all seven states. When guardianRankings holds a non-empty
 * list, three more pieces follow in order: the panel's top cap (GuardianContentLambda 3), then
 * value.size ranking rows built from that list, then a trailing FavorabilityContent footer.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.seldenor.activity.chat.favorability.FavorabilityContent
import com.seldenor.activity.chat.gift.GiftListItemAt
import com.seldenor.activity.decor.screen.DecorShopContentLambda
import com.seldenor.activity.profile.guardian.viewmodel.GuardianItemData

/**
 * invoke itself reads only guardianRankings.value; the other six states are only passed on to
 * DecorShopContentLambda.
 */
class GuardianLazyColumnContent(
    @JvmField val guardianRankings: State<List<GuardianItemData>>,
    @JvmField val pointSummary: State<String>,
    @JvmField val targetPhotoUrl: State<String>,
    @JvmField val firstGuardianPhotoUrl: State<String?>,
    @JvmField val targetId: State<String>,
    @JvmField val isActivated: State<Boolean>,
    @JvmField val showBeGuardianDialog: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // 使用头部项来承载顶部区域布局
        val header = DecorShopContentLambda(
            guardianRankings, pointSummary, targetPhotoUrl, firstGuardianPhotoUrl, targetId, isActivated,
            showBeGuardianDialog
        )
        lazyListScope.item { header.Content() }

        if (guardianRankings.value.isNotEmpty()) {
            lazyListScope.item { GuardianContentLambda(3).Content() }
            // Reads the list once and reuses it for the item count and for the rows. This keeps
            // the count and the contents on the same snapshot, even if the state changes between
            // the two reads.
            val value = guardianRankings.value
            lazyListScope.items(value.size, contentType = GiftListItemAt(value, 3)) { index ->
                showGuardianItem(value[index], index)
            }
            // The trailing item receives the guardianRankings state itself, not the snapshot taken
            // above.
            lazyListScope.item { FavorabilityContent(guardianRankings, 3).Content() }
        }
    }
}
