/*
 * Saves a received location and waits 600 ms, then requests the first lobby page only if no users
 * are loaded and no cursor is pending.
 */
package com.seldenor.activity.home

import android.location.Location
import kotlinx.coroutines.delay

suspend fun LobbyLocationFragment.onLocationResult(lastLocation: Location?) {
    lastLocation?.let {
        LobbyLocationFragment.saveLocation(this, it.latitude, it.longitude)
        delay(600)
    }
    if (selectedItems.isEmpty() && pendingLocation == null) {
        requestLobbyList()
    }
}
