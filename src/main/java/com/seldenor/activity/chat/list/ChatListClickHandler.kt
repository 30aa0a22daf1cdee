/*
 * Routes one View click to one of several unrelated actions, chosen by the kind fixed at
 * construction, with target cast to whatever type that branch needs. The branches close screens,
 * save keyword picks from a SelectKeywordFragment, or dismiss a dialog before running its
 * callback; the media3 player-menu bodies 5 to 9 that the shrinker merged in are left out. Any
 * kind above 10 calls the ChatListFantasyDelegate callback. A kind paired with a target of the wrong type throws
 * ClassCastException only when the click happens, not when the listener is built.
 */
package com.seldenor.activity.chat.list

import android.view.View

import androidx.compose.material3.q3_2

import app.chat.list.ChatListFantasyDelegate

import com.seldenor.R
import com.seldenor.activity.home.radar.RadarActivity
import com.seldenor.activity.point.PointDetailActivity
import com.seldenor.activity.profile.KeywordDialogOpener
import com.seldenor.activity.profile.keyword.KeywordAddTaskHelper
import com.seldenor.activity.profile.keyword.SelectKeywordFragment
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.task.KeywordAddTask
import com.seldenor.webservice.api.profile.task.MappingFunction as KeywordItemTransform

import androidx.appcompat.app.AlertDialog as AppDialog

import pointdetail.PointDetailDelegate as PhotoOptions



/**
 * Click listener shared by several screens; [kind] selects the handled branch.
 */
class ChatListClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target without checking, so the caller must pair every kind with the
        // matching target type.
        when (kind) {
            0 -> (target as ChatFantasyListActivity).onBackPressed()
            1 -> (target as RadarActivity).finish()
            2 -> (target as PointDetailActivity).finish()
            3 -> {
                val fragment = target as SelectKeywordFragment
                val selectedItems = fragment.selectedItems
                val candidates = fragment.candidates
                val addedItems = fragment.addedItems

                // Only entries whose isSelected() is true count, however many selectedItems holds.
                val selected = selectedItems.toList().filter { (it as AllKeywordEntity.KeywordItemEntity).isSelected }
                // The pick counts as changed when the sizes differ, or when the sizes match but
                // the contents differ. For example, with addedItems {A,B} and selected {A,C}, the
                // intersection {A} has size 1, not 2, so dirty becomes true.
                fragment.dirty = if (selected.size != addedItems.size) {
                    true
                } else {
                    addedItems.intersect(selected).size != addedItems.size
                }

                val removedItems = fragment.removedItems

                val removed = removedItems.toList().filter { (it as AllKeywordEntity.KeywordItemEntity).isSelected }
                // This second check can only set dirty to true, never back to false. A size
                // mismatch forces true at once.
                if (removed.size != candidates.size) {
                    fragment.dirty = true
                } else {
                    val intersect = candidates.intersect(removed)
                    // Equal to dirty OR (intersection smaller than candidates). If the first check
                    // already found a change, dirty stays true. Otherwise it turns true only when
                    // some candidate is missing from removed. For example, candidates {X,Y} and
                    // removed {X,Z} give an intersection of size 1, so dirty becomes true.
                    fragment.dirty = !(!fragment.dirty && intersect.size == candidates.size)
                }
                // With nothing changed, the fragment is just dismissed and no request is sent.
                if (fragment.dirty) {
                    // The listener is attached before runTask, so the task already has its
                    // KeywordAddTaskHelper when it starts.
                    fragment.showLoading(false)
                    val listener = KeywordAddTaskHelper(fragment)
                    val task = KeywordAddTask()
                    task.activity = listener

                    // An empty filtered list passes null for its parameter instead of converting
                    // the empty list.
                    val interest = if (selected.isNotEmpty()) {
                        selected.joinToString { KeywordItemTransform(0).invoke(it) as String }
                    } else {
                        null
                    }
                    val topic = if (removed.isNotEmpty()) {
                        removed.joinToString { KeywordItemTransform(0).invoke(it) as String }
                    } else {
                        null
                    }
                    task.addParam("interest", interest)
                    task.addParam("topic", topic)
                    fragment.runTask(task)
                } else {
                    fragment.dismiss()
                }
            }
            4 -> {
                val callback = (target as PhotoOptions).action as KeywordDialogOpener
                callback.invoke()
            }
            10 -> {
                // The dialog in e is dismissed before the optional callback in c runs, and that
                // callback receives the same dialog. A null callback means the click only
                // dismisses.
                val options = target as androidx.compose.ui.graphics.layer.a_2
                (options.e as AppDialog).dismiss()
                val callback = options.c as ((Any?) -> Any?)?
                callback?.invoke(options.e as AppDialog)
            }
            else -> ((target as ChatListFantasyDelegate).callback as () -> Unit).invoke()
        }
    }
}
