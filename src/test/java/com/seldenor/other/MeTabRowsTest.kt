/*
 * Clicks rows of the Me tab and checks what each one starts. Activity launches are read through
 * opened(), which takes one entry from Robolectric's queue of started intents per call. The boom
 * rows are checked differently, as dialog fragments added to the home screen's fragment manager
 * under their class's simple name.
 */
package com.seldenor.other

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.boom.BoomMsgDialogFragment
import com.seldenor.activity.home.boom.BoomVoiceMsgFragment
import com.seldenor.activity.chat.gift.ChatGiftListActivity
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs K11 and K14: the Me tab's mission rows follow their links; its rows open my gifts, decor bag and shop, my profile and the boom dialogs. */
@RunWith(RobolectricTestRunner::class)
class MeTabRowsTest {
    /**
     * nextStartedActivity removes the entry it returns, so each launch is reported once. It gives
     * null when nothing was started, which makes the assertion fail.
     */
    private fun opened(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun missionRowOpensItsLink() {
        val home = openMeTab()
        val missions = home.findViewById<RecyclerView>(R.id.fragmentOther_missionRecyclerView)
        // Laying out the list binds its first row; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        missions.measure(0, 0); missions.layout(0, 0, 1080, 1920)
        // The server's first mission links to the decor shop.
        missions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.fragmentOther_bombMsgLayout).performClick()
        assertEquals(DecorShopActivity::class.java.name, opened())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val home = openMeTab()
        // mapOf keeps insertion order. Each click's launch is popped by opened() before the next
        // click, so every row is paired with its own screen.
        val rows = mapOf(
            R.id.fragmentOther_giftTextView to ChatGiftListActivity::class.java,
            R.id.fragmentOther_decorBagTextView to DecorBagActivity::class.java,
            R.id.fragmentOther_decorShopTextView to DecorShopActivity::class.java,
            R.id.fragmentOther_profileLayout to ProfileActivity::class.java,
        )
        rows.forEach { (id, screen) ->
            home.findViewById<View>(id).performClick()
            assertEquals(screen.name, opened())
        }
    }

    @Test
    fun boomRowsOpenTheirDialogs() {
        val home = openMeTab()
        home.findViewById<View>(R.id.fragmentOther_bombMsgTextView).performClick()
        // Both rows are clicked before a single idle, so each dialog must be added independently
        // of the other.
        home.findViewById<View>(R.id.fragmentOther_boomLayout).performClick()
        AppDriver.idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag(BoomMsgDialogFragment::class.java.simpleName)!!.isAdded)
        assertTrue(home.supportFragmentManager.findFragmentByTag(BoomVoiceMsgFragment::class.java.simpleName)!!.isAdded)
    }
}
