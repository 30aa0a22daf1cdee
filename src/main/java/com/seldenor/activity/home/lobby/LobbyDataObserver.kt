/*
 * Reacts to lobby data as a plain function value, and layout picks how the value is read. With
 * layout 0 it is init data: if calls are enabled and no lobby list has loaded yet, it shows a
 * loading state and starts the load. Any other layout treats it as a nationality list and rebuilds
 * the pager with one page per nationality, showing tabs only when there is more than one.
 */
package com.seldenor.activity.home.lobby

import com.seldenor.webservice.api.init.InitEntity
import com.seldenor.webservice.api.call.CallListGroupEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible

class LobbyDataObserver(
    val fragment: LobbyFragment,
    val layout: Int
) : (Any?) -> Unit {

    private var tabMediator: TabLayoutMediator? = null

    override fun invoke(any: Any?) {
        when (layout) {
            0 -> {
                any?.also {
                    val initEntity = it as InitEntity
                    if(initEntity.showCallList) {
                        // Skips reloading when the lobby list already has items, so repeated init
                        // updates do not refetch.
                        if (fragment.viewModel.lobbyList.value.isNullOrEmpty()) {
                            fragment.showLoading()
                            fragment.viewModel.loadLobbyList()
                        }
                    }
                }
            }
            else -> {
                val nationalities = any as ArrayList<CallListGroupEntity>?
                fragment.hideLoading()
                fragment.showContentView()
                // Null nationalities throw here, after the loading and error views have already
                // been hidden.
                nationalities!!
                fragment.binding?.apply {
                    val vpLobby = d as ViewPager2
                    // The current page is saved before the adapter is replaced and restored
                    // without animation, so the user stays on the same index.
                    val currentItem = vpLobby.currentItem
                    // Keeps every page alive; ViewPager2 rejects a limit below 1, so an empty list
                    // uses 1, and 3 nationalities give a limit of 3.
                    vpLobby.offscreenPageLimit = if (nationalities.isEmpty()) 1 else nationalities.size
                    // Swiping is off, so pages change only through the tabs or code.
                    vpLobby.isUserInputEnabled = false
                    vpLobby.adapter = LobbyPagerAdapter(fragment, nationalities)
                    vpLobby.setCurrentItem(currentItem, false)
                }
                if (nationalities.size > 1) {
                    fragment.binding?.let {
                        (it.b as TabLayout).setVisible()
                    }
                    // The mediator refreshes tabs when the adapter changes and switches pages
                    // without smooth scrolling; LobbyTabConfigurator sets up each tab.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(
                        fragment.binding!!.b as TabLayout, fragment.binding!!.d as ViewPager2, true, false,
                        LobbyTabConfigurator(fragment, nationalities)
                    ).also { it.attach() }
                } else {
                    fragment.binding?.let {
                        (it.b as TabLayout).setGone()
                    }
                }
            }
        }
    }

}
