package com.seldenor.other

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking

/**
 * Starts the app with the demo login (or a new account of the given sex, which setup may prepare
 * on the server first) and opens the Me tab (home tab 4).
 */
fun openMeTab(sex: String? = null, setup: (String) -> Unit = {}): HomeActivity {
    if (sex == null) AppDriver.loginDemo() else runBlocking {
        setup(StubServerRule.server().addAccount("977777777", "pass1234", "Buyer", sex))
        LoginRepository.login("977777777", "pass1234", "TW")
    }
    val home = AppDriver.start() as HomeActivity
    home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
    AppDriver.idle()
    return home
}

/** The user number of the account openMeTab logged in. */
fun meNo(): String = LoginRepository.loginInfo!!.userNo

/** The fragment shown under this tag by the home screen or any fragment inside it (sheets shown from the Me tab). */
fun HomeActivity.findShown(tag: String): Fragment? = supportFragmentManager.findShown(tag)

private fun FragmentManager.findShown(tag: String): Fragment? =
    findFragmentByTag(tag) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.findShown(tag) }
