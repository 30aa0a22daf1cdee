package com.seldenor.other

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity

/** Starts the app with the demo login and opens the Me tab (home tab 4). */
fun openMeTab(): HomeActivity {
    AppDriver.loginDemo()
    val home = AppDriver.start() as HomeActivity
    home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
    AppDriver.idle()
    return home
}
