/*
 * Routes one View click to one of several unrelated actions, chosen by the kind fixed at
 * construction, with target cast to whatever type that branch needs. The branches close screens,
 * save keyword picks from a SelectKeywordFragment, change media player track settings, start
 * overflow animations, or dismiss a dialog before running its callback. Any kind above 10 calls
 * the ChatListFantasyDelegate callback. A kind paired with a target of the wrong type throws
 * ClassCastException only when the click happens, not when the listener is built.
 */
package com.seldenor.activity.chat.list

import android.view.View

import androidx.compose.foundation.lazy.layout.h0_2
import androidx.compose.material3.q3_2
import androidx.media3.exoplayer.c0_2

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

import menu.PhotoOptions

import playerui.ExoOverflowAnimator
import playerui.ExoPlayerDialogView
import playerui.ExoTrackItem
import playerui.ExoTrackViewHolder

import trackselection.TrackSelectorParameters
import trackselection.TrackSelectorParametersBuilder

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
                val selected = selectedItems.toList().filter { (it as AllKeywordEntity.KeywordItemEntity).isSelected() }
                // The pick counts as changed when the sizes differ, or when the sizes match but
                // the contents differ. For example, with addedItems {A,B} and selected {A,C}, the
                // intersection {A} has size 1, not 2, so dirty becomes true.
                fragment.dirty = if (selected.size != addedItems.size) {
                    true
                } else {
                    addedItems.intersect(selected).size != addedItems.size
                }

                val removedItems = fragment.removedItems

                val removed = removedItems.toList().filter { (it as AllKeywordEntity.KeywordItemEntity).isSelected() }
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
                    task.listener = listener

                    // An empty filtered list passes null for its parameter instead of converting
                    // the empty list.
                    val interest = if (selected.isNotEmpty()) {
                        selected.p(q3_2(29))
                    } else {
                        null
                    }
                    val topic = if (removed.isNotEmpty()) {
                        removed.p(KeywordItemTransform(0))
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
            5 -> {
                val player = target as ExoPlayerDialogView
                player.setExpanded(!player.isExpanded)
            }
            6 -> {
                val item = target as ExoTrackItem
                val controlView = item.owner
                val player = controlView.player
                // The parameters are only touched when a player is attached and the h(29) check on
                // it passes. Otherwise the click does nothing and the settings window stays open.
                if (player != null && (player as h0_2).h(29)) {
                    val parameters = (controlView.player as c0_2).L() as TrackSelectorParameters
                    // The builder starts from the player's current parameters, so only the calls
                    // below change them.
                    val builder = TrackSelectorParametersBuilder(parameters)
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val updated = builder.build()
                    (controlView.player as c0_2).b0(updated)
                    // Slot 1 of the settings adapter's subtexts is set to the automatic label so
                    // the menu reflects the new choice.
                    controlView.settingsAdapter.subTexts[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.settingsWindow.dismiss()
                }
            }
            7 -> {
                val holder = target as ExoTrackViewHolder
                val controlView = holder.owner
                val position = holder.bindingAdapterPosition
                val tracks = controlView.anchorView
                // Positions 0 and 1 open submenus anchored on anchorView, and any other position
                // closes the window. The !! throws if anchorView is null when one of the first two
                // rows is clicked.
                when (position) {
                    0 -> controlView.showSubmenu(controlView.primaryAdapter, tracks!!)
                    1 -> controlView.showSubmenu(controlView.trackAdapter, tracks!!)
                    else -> controlView.settingsWindow.dismiss()
                }
            }
            8 -> {
                val item = target as ExoTrackItem
                val controlView = item.owner
                val player = controlView.player
                // Same guard as kind 6. This branch clears the text override and its language,
                // role and flags instead of re-enabling a track type, and it leaves the subtext
                // labels alone.
                if (player != null && (player as h0_2).h(29)) {
                    val parameters = (controlView.player as c0_2).L() as TrackSelectorParameters
                    val builder = TrackSelectorParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    builder.clearTextLanguage()
                    builder.clearTextRole()
                    builder.clearTextFlags()
                    val updated = builder.build()
                    (controlView.player as c0_2).b0(updated)
                    controlView.settingsWindow.dismiss()
                }
            }
            9 -> {
                val animator = target as ExoOverflowAnimator
                // The animations are always reset first. After that, only the animator matching
                // the clicked view's id starts, and a click from any other view only resets them.
                animator.resetAnimations()
                if (view.id == R.id.exo_overflow_show) {
                    animator.showAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    animator.hideAnimator.start()
                }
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
            else -> ((target as ChatListFantasyDelegate).callback as androidx.compose.animation.core.h0_2).invoke()
        }
    }
}
