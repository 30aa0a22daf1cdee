/*
 * Starts location updates delivered on the main looper and waits ten seconds. It then asks for the
 * last known location, with HomeFragmentCallbacks handling completion.
 */
package com.seldenor.activity.home

import android.os.Looper
import kotlinx.coroutines.delay

suspend fun LobbyLocationFragment.processLocationFromGoogleApi() {
    locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    delay(10 * 1000)
    locationClient?.lastLocation?.addOnCompleteListener(HomeFragmentCallbacks(this))
}
