/*
 * Fills a lazy list scope from seven observed states. The top area is always added as one item
 * built by DecorShopContentLambda over all seven states. When guardianRankings holds a non-empty
 * list, three more pieces follow in order: GuardianComposables.chipLambda, then value.size items
 * built from that list, then a trailing FavorabilityContent item.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.foundation.lazy.f_2
import androidx.compose.foundation.lazy.h_2
import androidx.compose.foundation.lazy.j_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.internal.n_2
import androidx.compose.runtime.v2
import com.seldenor.activity.chat.favorability.FavorabilityContent
import com.seldenor.activity.chat.gift.GiftListItemAt
import com.seldenor.activity.decor.screen.DecorShopContentLambda

/**
 * invoke itself reads only guardianRankings.value; the other six states are only passed on to
 * DecorShopContentLambda.
 */
class GuardianLazyColumnContent(
    guardianRankings: c1_2,
    isLoading: c1_2,
    errorMessage: c1_2,
    selectedItem: c1_2,
    isActivated: c1_2,
    countText: c1_2,
    titleState: c1_2
) : (j_2) -> Unit {
    @JvmField
    val guardianRankings: v2 = guardianRankings

    @JvmField
    val isLoading: v2 = isLoading

    @JvmField
    val errorMessage: v2 = errorMessage

    @JvmField
    val selectedItem: c1_2 = selectedItem

    @JvmField
    val isActivated: v2 = isActivated

    @JvmField
    val countText: v2 = countText

    @JvmField
    val titleState: c1_2 = titleState

    override fun invoke(lazyListScope: j_2) {

        // 使用头部项来承载顶部区域布局
        j_2.q(
            lazyListScope,
            n_2(
                1929648231,
                DecorShopContentLambda(
                    guardianRankings,
                    isLoading,
                    errorMessage,
                    selectedItem,
                    isActivated,
                    countText,
                    titleState
                ),
                true
            )
        )

        if ((guardianRankings.value as List<*>).isNotEmpty()) {
            j_2.q(
                lazyListScope,
                GuardianComposables.chipLambda
            )
            // Reads the list once and reuses it for the item count and for both item callbacks.
            // This keeps the count and the contents on the same snapshot, even if the state
            // changes between the two reads.
            val value = guardianRankings.value as List<*>
            lazyListScope.b.a(
                value.size,
                f_2(
                    null,
                    GiftListItemAt(value, 3),
                    n_2(2039820996, h_2(value, 1), true)
                )
            )
            // The trailing item receives the guardianRankings state itself, not the snapshot taken
            // above.
            lazyListScope.p(
                n_2(
                    57046201,
                    FavorabilityContent(guardianRankings, 3),
                    true
                )
            )
        }
    }
}
