/*
 * The views of activity_chat_list_fantasy: the AI characters' grid under a pull-to-refresh and
 * its toolbar.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldenor.R

/**
 * The views are looked up once, when the binding is built, and the layout's root must be a
 * LinearLayout.
 */
class ActivityChatListFantasyBinding(val root: LinearLayout) {
    val activityChatListFantasyToolbar: Toolbar = root.findViewById(R.id.activityChatListFantasy_toolbar)
    /**
     * The refresh layout wraps the grid. Its pull gesture is handled by whoever sets a listener on
     * this view.
     */
    val activityChatListFantasySwipeRefreshLayout: SwipeRefreshLayout =
        root.findViewById(R.id.activityChatListFantasy_swipeRefreshLayout)
    val activityChatListFantasyRecyclerView: RecyclerView = root.findViewById(R.id.activityChatListFantasy_recyclerView)

    companion object {
        // The layout is inflated without a parent, so the root's layout_ attributes become no
        // layout params until the view is added somewhere.
        fun inflate(inflater: LayoutInflater): ActivityChatListFantasyBinding =
            ActivityChatListFantasyBinding(inflater.inflate(R.layout.activity_chat_list_fantasy, null, false) as LinearLayout)
    }
}
