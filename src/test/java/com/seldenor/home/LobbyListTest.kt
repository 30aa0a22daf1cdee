/*
 * Logs in as a fresh account instead of the demo user and opens tab index 2. It then searches
 * every UserListFragment child of the lobby container for the callee's number.
 */
package com.seldenor.home

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.lobby.UserListFragment
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job C1: a user offered the call list opens the lobby tab and sees the other users by group. */
@RunWith(RobolectricTestRunner::class)
class LobbyListTest {
    @Test
    fun lobbyTabListsTheOtherUsersInGroupTabs() {
        val server = StubServerRule.server()
        server.addAccount("987650101", "pass1234", "Caller", "M")
        val callee = server.addAccount("987650102", "pass1234", "Callee", "F")
        // Logging in through LoginRepository before start makes home open as this account, with no
        // loginDemo call.
        runBlocking { LoginRepository.login("987650101", "pass1234", "TW") }
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(2)!!.select()
        AppDriver.idle(3000)

        val lobby = home.supportFragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)!!
        assertTrue(lobby.isVisible)
        val lists = lobby.childFragmentManager.fragments.filterIsInstance<UserListFragment>()
        // Passes if the callee appears in any one of the group lists.
        assertTrue(lists.any { list -> list.users.any { it.userNO == callee } })
    }
}
