/*
 * Handles results and clicks for a UserListFragment's list, choosing the action by the kind fixed
 * at construction. Each branch changes fragment.users, the fragment's paging state or navigation,
 * and list changes are followed by a full adapter refresh.
 */
package com.seldenor.activity.home.lobby

import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyListItemEntity

class UserListItemCallback(val fragment: UserListFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(res: Any?) {
        when (kind) {
            // Loaded results keyed by tab position
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = res as LinkedHashMap<Int, ResponseEntity<*>?>

                // The nextId of this tab's page becomes the paging cursor. A missing entry leaves
                // it null.
                fragment.userId = result[fragment.position]?.nextParams
                // Null, empty or "-1" means there is no further page, so the load-more listener is
                // removed. Any other value installs a UserListLoadListener.
                if (fragment.userId.isNullOrEmpty() || fragment.userId == "-1") {
                    fragment.binding?.recyclerView?.setCustomRecyclerViewScrollListener(
                        null
                    )
                } else {
                    fragment.binding?.recyclerView?.setCustomRecyclerViewScrollListener(
                        UserListLoadListener(fragment)
                    )
                }
                @Suppress("UNCHECKED_CAST")
                result[fragment.position]?.data?.let {
                    fragment.users.apply {
                        addAll(it as List<LobbyListItemEntity>)

                        val newUsers = arrayListOf<LobbyListItemEntity>()

                        // distinctBy keeps the first item for each userNO. For example, users
                        // [A,B] plus page [B,C] gives [A,B,C]. It returns a new list, so clearing
                        // users afterwards does not lose the result.
                        val noDuplicateUsers = distinctBy { user -> user.userNO }
                        newUsers.addAll(noDuplicateUsers)

                        clear()
                        addAll(newUsers)

                        fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }
            }

            // Playback cleared: mark every item as not playing
            1 -> {
                // Only a null or empty value resets the items; any other string leaves the list
                // unchanged.
                val userNo = res as String?
                if (userNo.isNullOrEmpty()) {
                    fragment.users.forEach { item -> item.isVoicePlaying = false }
                    fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
            }

            2 -> {
                val entity = res as LobbyListItemEntity
                AppNavigationHelper.openProfile(fragment.requireActivity(), entity.userNO)
            }

            // Toggle voice brief playback of the clicked item
            else -> {
                val entity = res as LobbyListItemEntity
                // The new state is computed before every item is reset. Clicking the playing item
                // therefore stops it, clicking another item switches playback to that one, and at
                // most one item is left playing.
                val isPlaying = entity.isVoicePlaying.not()
                fragment.users.forEach { item -> item.isVoicePlaying = false }
                entity.isVoicePlaying = isPlaying

                // Passes the brief's path when starting and an empty string when stopping.
                fragment.homeViewModel.text.setValue(
                    if (entity.isVoicePlaying)
                        entity.voiceBrief?.path.orEmpty()
                    else ""
                )

                fragment.binding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }
}
