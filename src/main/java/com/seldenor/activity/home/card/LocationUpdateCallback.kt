/*
 * Handles a single location result for a CardFragment. It unregisters itself from the fragment's
 * location client on the first fix, so later fixes never arrive. It then passes the possibly null
 * last location to updateHomeLocation in the fragment's lifecycle scope, which cancels that work
 * if the fragment is destroyed.
 */
package com.seldenor.activity.home.card

import android.location.Location
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.launch

class LocationUpdateCallback(
    private val fragment: CardFragment
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        val location: Location? = result.lastLocation
        a_2.b()
        fragment.locationClient?.removeLocationUpdates(this)
        fragment.lifecycleScope.launch {
            updateHomeLocation(location, fragment)
        }
    }
}
