/*
 * Takes one location fix for the lobby fragment. On the first result it stops further updates on
 * the fragment's location client, then passes the last location to a coroutine in the fragment's
 * lifecycle scope.
 */
package com.seldenor.activity.home

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.launch

class HomeLocationCallback(val fragment: LobbyLocationFragment) : LocationCallback() {
    override fun onLocationResult(locationRequest: LocationResult) {
        val lastLocation = locationRequest.lastLocation
        androidx.compose.ui.graphics.layer.a_2.b()
        val owner = fragment
        owner.locationClient?.removeLocationUpdates(this@HomeLocationCallback)
        owner.lifecycleScope.launch {
            owner.onLocationResult(lastLocation)
        }
    }
}
