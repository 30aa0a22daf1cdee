/*
 * Supplies TabLayoutMediator with a custom view for each lobby tab, inflating the tab layout and
 * titling it with the showName of the group at the same position.
 */
package com.seldenor.activity.home.lobby

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R
import com.seldenor.webservice.api.call.CallListGroupEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import views.ViewFinder

class LobbyTabConfigurator(val fragment: LobbyFragment, val groups: ArrayList<CallListGroupEntity>) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val view = fragment.layoutInflater.inflate(R.layout.view_tab_lobby, null, false)
        // A null result ends in a NullPointerException that names the missing resource ID.
        val titleTextView = ViewFinder.findChildViewById(R.id.viewTabLobby_titleTextView, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.viewTabLobby_titleTextView)
            )
        tab.customView = view as ConstraintLayout
        // A position past the end of groups, or a null showName, gives an empty title instead of
        // failing.
        titleTextView.text = groups.getOrNull(position)?.showName.orEmpty();
    }
}
