/*
 * Handles broadcasts for several owners through one receiver class, choosing behaviour by the type
 * code given at construction and casting target to match. Type 0 patches one timeline item in
 * TimelineNewestFragment from an item-change broadcast and redraws that row. Type 1 calls o() on
 * its target. Type 2 hands the receiver and context to the holder's executor as a TaskRunnable.
 * Any other type parses the intent with BroadcastHelper and passes the value to a
 * ReceiverCallback.
 */
package com.seldenor.activity.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.view.menu.d_2
import broadcast.BroadcastHelper
import broadcast.ReceiverCallback
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import executor.ExecutorHolder
import app.dispatch2.TaskRunnable

/**
 * 统一的广播接收器
 * type:
 * 0: TimelineNewestFragment 的条目变更
 * 1: d_2
 * 2: ExecutorHolder
 * 其他: ReceiverCallback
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
                            fragment.items.find { it.getDynamicNO() == entity.getDynamicNO() }
                                ?: return
                        result.setTotalMsg(entity.getTotalMsg())
                        result.setLike(entity.isLike())
                        result.setTotalLike(entity.getTotalLike())
                        val position = fragment.items.indexOf(result)
                        if (position >= 0 && position < fragment.items.size) {
                            (fragment.binding.d as CustomRecyclerView).adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            1 -> {
                val dialog = target as d_2
                dialog.o()
            }
            2 -> {
                val helper = target as ExecutorHolder
                helper.executor.execute(TaskRunnable(19, this, context))
            }
            else -> {
                // This skips the sticky value replayed at registration, so the callback sees only
                // broadcasts sent afterwards.
                if (!isInitialStickyBroadcast) {
                    val callback = target as ReceiverCallback<Any?>
                    callback.onResult(
                        BroadcastHelper.parse(
                            context,
                            intent,
                            callback.key,
                            callback.defaultValue
                        )
                    )
                }
            }
        }
    }
}
