/*
 * Blocks a seeded user from their profile and finds them in the Me tab's block list. openMeTab
 * supplies home showing that tab. The test opens the other user's profile, runs the toolbar's
 * block item, confirms and expects the profile to finish. It then opens the block list from home
 * and reads the nickname in the first row.
 */
package com.seldenor.other

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.profile.block.BlockUserListActivity
import com.seldenor.helper.AppNavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job K5: a user blocked from their profile shows in the Me tab's block list. */
@RunWith(RobolectricTestRunner::class)
class BlockTest {
    @Test
    fun blockedUserShowsInTheBlockList() {
        val other = StubServerRule.server().addAccount("933333333", "pass1234", "Nosy", "M")
        val home = openMeTab()
        AppNavigationHelper.openProfile(home, other)
        val profile = AppDriver.follow() as ProfileActivity
        // performIdentifierAction runs the menu item as if it were selected, without opening the
        // overflow menu.
        profile.findViewById<Toolbar>(R.id.activityProfile_toolbar).menu.performIdentifierAction(R.id.menuProfile_blockItem, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertTrue(profile.isFinishing)

        home.findViewById<TextView>(R.id.fragmentOther_blockTextView).performClick()
        val blocked = AppDriver.follow() as BlockUserListActivity
        val list = blocked.findViewById<RecyclerView>(R.id.activityBlockUserList_recyclerView)
        // measure(0, 0) passes unspecified specs, and the fixed 1080 by 1920 layout gives the list
        // room to bind its first holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 0 is expected to be the newly blocked user, so this assumes the block list was
        // empty before.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Nosy", row.findViewById<TextView>(R.id.adapterBlockUserItem_nicknameTextView).text.toString())
    }
}
