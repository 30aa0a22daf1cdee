/*
 * Records the tapped gift as the selected gift in the view model and redraws the whole gift list.
 */
package com.seldenor.activity.chat

import androidx.recyclerview.widget.RecyclerView
import com.seldenor.webservice.api.profile.GiftItemEntity

class GiftSelectedCallback(val activity: ChatRoomActivity, val recyclerView: RecyclerView) : (GiftItemEntity?, GiftItemEntity) -> Unit {
    override operator fun invoke(lastItem : GiftItemEntity?, selectedItem : GiftItemEntity) : Unit {

        activity.viewModel.selectedGift.value = selectedItem
        // The whole list is redrawn rather than the two changed rows, so the previous selection
        // also clears; lastItem plays no part.
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
