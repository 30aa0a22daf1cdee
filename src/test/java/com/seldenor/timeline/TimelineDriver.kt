package com.seldenor.timeline

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.timeline.TimelineNewestFragment
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking

/** Drives the timeline as a user does: log in, open home, select the timeline tab. */
object TimelineDriver {
    /** Logs the demo account in, posts the text as it, and opens the timeline tab of home. */
    fun openWithPost(text: String): TimelineNewestFragment {
        AppDriver.loginDemo()
        runBlocking { TimelineRequests().addTimeline(text, "") }
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(3)!!.select()
        AppDriver.idle()
        return home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TimelineNewestFragment>().single()
    }

    /** The list row that shows the post with this text. */
    fun row(newest: TimelineNewestFragment, text: String): RecyclerView.ViewHolder {
        val list = newest.requireView().findViewById<RecyclerView>(R.id.fragmentTimelineNewest_recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return list.findViewHolderForAdapterPosition(newest.items.indexOfFirst { it.description == text })!!
    }
}
