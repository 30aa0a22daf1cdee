/*
 * Clicks the boost menu item through Robolectric's activity shadow and confirms in the dialog,
 * found by its tag. It then checks on the server that a boost is running.
 */
package com.seldenor.home

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.webservice.api.init.InitApi2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job B7: the home menu's boost item opens the boost dialog, whose confirm starts a boost on the server. */
@RunWith(RobolectricTestRunner::class)
class BoostTest {
    @Test
    fun boostMenuStartsABoost() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_boostItem)
        AppDriver.idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("BoostDialogFragment") as DialogFragment
        dialog.dialog!!.findViewById<TextView>(R.id.dialogSuperBoost_confirmTextView).performClick()
        AppDriver.idle()

        assertTrue(!dialog.isAdded)
        val boost = runBlocking { InitApi2().info() }.data!!.data!!.boost!!
        // showEndTs is multiplied by 1000 before the comparison, so it is in seconds; an end time
        // later than now means the boost is active.
        assertTrue(boost.showEndTs * 1000 > System.currentTimeMillis())
    }
}
