/*
 * Creates a second account on the stub server and posts as that account. It then opens the
 * timeline and finds that post's row, whose more button must be visible. Because the popup cannot
 * be driven, the test runs the menu listener directly. It expects exactly one dialog fragment,
 * whose arguments name the author and the post.
 */
package com.seldenor.timeline

import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.dynamic.TimelineRequests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.compose.foundation.u_2
import callbacks.MenuActionListener
import com.seldenor.ui.CustomRecyclerView
import timeline.TimelineItemAdapter
import androidx.fragment.app.DialogFragment

/** Job G9: the more button of someone else's post opens the report form for that post. */
@RunWith(RobolectricTestRunner::class)
class TimelineReportTest {
    @Test
    fun anotherUsersPostCanBeReported() {
        // The value addAccount returns is what the report form must carry as its user number.
        val pat = StubServerRule.server().addAccount("911000304", "pass1234", "Pat", "M")
        // runBlocking waits for the login and the post, so the post exists under this account
        // before the timeline opens.
        runBlocking {
            LoginRepository.login("911000304", "pass1234", "TW")
            TimelineRequests().addTimeline("post to report", "")
        }
        val newest = TimelineDriver.openWithPost("my own post")
        val more = TimelineDriver.row(newest, "post to report").itemView
            .findViewById<android.view.View>(R.id.adapterTimelineItem_moreImageView)
        // The more button must be shown on a post by another account before it can be clicked.
        assertEquals(android.view.View.VISIBLE, more.visibility)
        more.performClick()
        // appcompat's PopupMenu has no Robolectric shadow: its one item runs what the row's menu runs.
        val list = newest.requireView().findViewById<CustomRecyclerView>(R.id.fragmentTimelineNewest_recyclerView)
        val item = newest.items.first { it.description == "post to report" }
        // The listener gets the fragment's own items and the row's entity, so the click acts on
        // the post being reported.
        MenuActionListener(17, TimelineItemAdapter(newest.items, false, u_2(13, newest, list)), item).onMenuItemClick(null)
        AppDriver.idle()
        // single() fails on zero or several child fragments, so the report form must be the only
        // one.
        val report = newest.childFragmentManager.fragments.single() as DialogFragment
        assertEquals(pat, report.requireArguments().getString("INPUT_STRING_USER_NO"))
        // The memo argument must be the post's dynamicNO, which ties the report to that post.
        assertEquals(newest.items.first { it.description == "post to report" }.dynamicNO,
            report.requireArguments().getString("INPUT_STRING_REPORT_MEMO"))
    }
}
