/*
 * Tap on a tile of the report's photo row: remembers which slot was tapped (the add tile is the slot
 * after the last photo) and opens the image picker; the picked image fills that slot.
 */
package com.seldenor.activity.profile.report

import androidx.recyclerview.widget.RecyclerView

class PhotoAdapterClickHandler(
    private val position: Int,
    private val isAddItem: Boolean,
    private val fragment: ReportFragment,
    private val recyclerView: RecyclerView,
) {

    fun invoke() {
        fragment.photoIndex = if (isAddItem) fragment.photos.size else position
        fragment.imageIntentUtil.ensureImagePermission()
    }
}
