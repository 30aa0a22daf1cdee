/*
 * Handles broadcasts for several owners through one receiver class, choosing behaviour by the type
 * code given at construction and casting target to match. Type 0 patches one timeline item in
 * TimelineNewestFragment from an item-change broadcast and redraws that row. The other types are
 * library bodies that this build leaves out.
 */
package com.seldenor.activity.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.dynamic.TimelineItemEntity

/**
 * 统一的广播接收器
 * type:
 * 0: TimelineNewestFragment 的条目变更
 */
class TimelineBroadcastReceiver(
    private val target: Any,
    private val type: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (type) {
            0 -> {
                val fragment = target as TimelineNewestFragment
                // Only ACTION_TIMELINE_ITEM_CHANGE is handled; other actions and a null intent are
                // ignored. The intent must carry a TimelineItemEntity under the output key,
                // because the non-null cast allows no missing extra.
                when (intent?.action) {
                    "ACTION_TIMELINE_ITEM_CHANGE" -> {
                        val entity =
                            intent.getSerializableExtra("OUTPUT_TIMELINE_ITEM_ENTITY") as
                                    TimelineItemEntity
                        // Items are matched by dynamic number. Only the getTotalMsg, isLike and
                        // getTotalLike values are copied onto the listed object, and an entity not
                        // in the list is ignored.
                        val result =
                            fragment.items.find { it.dynamicNO == entity.dynamicNO }
                                ?: return
                        result.totalMsg = entity.totalMsg
                        result.isLike = entity.isLike
                        result.totalLike = entity.totalLike
                        val position = fragment.items.indexOf(result)
                        if (position >= 0 && position < fragment.items.size) {
                            (fragment.binding?.d as CustomRecyclerView?)?.adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            // Types 1 (an AppCompat menu helper), 2 (a media3 network-type observer) and the sticky-
            // broadcast parser are library bodies merged onto this class; they are left out of
            // this build.
            else -> throw IllegalStateException("TimelineBroadcastReceiver type $type is left out of this build")
        }
    }
}
