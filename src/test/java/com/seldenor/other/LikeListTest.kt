/*
 * Seeds a follow from the demo account to a new account and opens the Me tab. It then clicks the
 * following row and checks that the first row of the Likes screen names the followed account.
 */
package com.seldenor.other

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.find.LikeListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job K6: the Me tab's "following" row opens the Likes screen, which lists the people I follow. */
@RunWith(RobolectricTestRunner::class)
class LikeListTest {
    @Test
    fun likesScreenListsThePeopleIFollow() {
        val liked = StubServerRule.server().addAccount("966666666", "pass1234", "Liked", "M")
        // The demo number "100001" is written out here because meNo() needs a login, and openMeTab
        // only logs in on the next line.
        StubServerRule.server().follow("100001", liked)
        val home = openMeTab()
        home.findViewById<TextView>(R.id.fragmentOther_attentionTextView).performClick()
        val likes = AppDriver.follow() as LikeListActivity
        val list = likes.findViewById<RecyclerView>(R.id.fragmentAttentionList_recyclerView)
        // Measuring with spec 0 (unspecified) and laying out at 1080 by 1920 makes the list bind
        // its rows. Before that no view holder exists, and the !! below would throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Liked", row.findViewById<TextView>(R.id.adapterFansItem_nicknameTextView).text.toString())
    }
}
