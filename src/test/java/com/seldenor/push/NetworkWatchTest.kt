/*
 * Takes the network away and brings it back through Robolectric's ConnectivityManager shadow, and
 * checks the home screen's snackbar after each change. Both halves set the active network info
 * first and then call the matching callback on every registered network callback. The app
 * therefore sees the state and the event together. AppDriver.idle after each step lets posted UI
 * work run before the snackbar is read.
 */
package com.seldenor.push

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/** Job M5: losing the network puts the offline bar on the open screen; getting it back takes the bar away. */
@RunWith(RobolectricTestRunner::class)
class NetworkWatchTest {
    @Test
    fun theOfflineBarFollowsTheNetwork() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)

        // The info is cleared before onLost fires, so a callback that reads the active network at
        // that moment finds none.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        AppDriver.idle()
        assertTrue(home.snackbar!!.isShown)
        assertEquals(home.getString(R.string.SeldeNor_string00000117),
            home.snackbar!!.view.findViewById<TextView>(R.id.snackbar_text).text.toString())

        // A connected Wi-Fi info is set before onAvailable, so the current state and the event
        // agree when the callback runs.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        AppDriver.idle()
        assertFalse(home.snackbar!!.isShown)
    }
}
