/*
 * Clears the list adapter, waits one second, then requests the lobby list again.
 */
package com.seldenor.activity.home

import com.seldenor.ui.CustomRecyclerView
import kotlinx.coroutines.delay

suspend fun LobbyLocationFragment.refreshAfterDelay() {
    (binding?.a_4 as CustomRecyclerView?)?.adapter = null
    delay(1000)
    requestLobbyList()
}
