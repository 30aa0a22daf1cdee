package com.seldenor.home

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.search.SearchUserFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job C7: the search sheet finds a user by nickname. No screen of the app opens it, so the test shows it on home. */
@RunWith(RobolectricTestRunner::class)
class SearchUserTest {
    @Test
    fun searchingANicknameListsThatUser() {
        StubServerRule.server().addAccount("987650201", "pass1234", "Zephyrine", "M")
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        val sheet = SearchUserFragment()
        sheet.show(home.supportFragmentManager, "SearchUserFragment")
        AppDriver.idle()

        val view = sheet.requireView()
        view.findViewById<SearchView>(R.id.fragmentSearchUser_searchView).setQuery("Zephyr", true)
        AppDriver.idle()
        assertEquals(1, view.findViewById<RecyclerView>(R.id.fragmentSearchUser_searchUserRecyclerView).adapter!!.itemCount)
    }
}
