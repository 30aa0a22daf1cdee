/*
 * Switches the home screen between five tabs. Each selection branch sets the text of binding.e_2
 * from a string resource and records the index in activity.initialTabIndex. It also sets
 * isSelected on binding.c, which is true only for tab 2. It then builds one transaction that
 * passes the tab's own fragment to n and the other fragments to k, and ends with h(true, true).
 * Every selection finishes by invalidating the options menu.
 */
package com.seldenor.activity.home

import android.widget.ImageView
import android.widget.TextView
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.getStringRes
import com.google.android.material.tabs.TabLayout

internal class HomeTabSelectedListener(private val activity: HomeActivity) : TabLayout.OnTabSelectedListener {

	/**
	 * Re-tapping tab 2 while the call list is off shows the boom dialog, and only for a user with
	 * a valid mobile; other positions do nothing.
	 */
	override fun onTabReselected(tab: TabLayout.Tab?) {
		if (tab == null) return
		when (tab.position) {
			2 -> {
				if (LoginRepository.initEntity?.showCallList != true && LoginRepository.hasValidMobile()) {
					HomeActivity.showBoomDialog(activity, true)
				}
			}

			else -> {
			}
		}
	}

	override fun onTabSelected(tab: TabLayout.Tab?) {
		// A null tab gives a null position, which falls to the empty else branch, so only the menu
		// is invalidated.
		val position = tab?.position
		val activity = activity
		
		when (position) {
			0 -> {
				(activity.binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000439)
				activity.initialTabIndex = 0
				(activity.binding.c as ImageView).isSelected = false
				val fragmentManager = activity.supportFragmentManager
				val transaction = fragmentManager.beginTransaction()
				// Tab 0 is the only branch that shows cardFragment. lobbyFragment is hidden
				// here, as in every tab except 2.
				fragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let { transaction.show(it) }
				fragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let { transaction.hide(it) }
				transaction.commitAllowingStateLoss()
			}

			1 -> {
				(activity.binding.b as TabLayout).getTabAt(1)?.removeBadge()
				(activity.binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000134)
				activity.initialTabIndex = 1
				(activity.binding.c as ImageView).isSelected = false
				val fragmentManager = activity.supportFragmentManager
				val transaction = fragmentManager.beginTransaction()
				fragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let { transaction.show(it) }
				fragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let { transaction.hide(it) }
				transaction.commitAllowingStateLoss()
			}

			2 -> {
				// When showCallList is not true, including when init data is null, nothing is
				// switched and initialTabIndex keeps its old value; at most the boom dialog is
				// shown.
				if (LoginRepository.initEntity?.showCallList == true) {
					(activity.binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000438)
					activity.initialTabIndex = 2
					(activity.binding.c as ImageView).isSelected = true
					val fragmentManager = activity.supportFragmentManager
					val transaction = fragmentManager.beginTransaction()
					fragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let { transaction.hide(it) }
					fragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let { transaction.show(it) }
					fragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let { transaction.hide(it) }
					fragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let { transaction.hide(it) }
					fragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let { transaction.hide(it) }
					transaction.commitAllowingStateLoss()
				} else {
					if (LoginRepository.hasValidMobile()) {
						HomeActivity.showBoomDialog(activity, true)
					}
				}
			}

			// For example, selecting tab 3 shows timelineFragment and hides the card, lobby, chatList
			// and other fragments.
			3 -> {
				activity.initialTabIndex = 3
				(activity.binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000363)
				(activity.binding.c as ImageView).isSelected = false
				val fragmentManager = activity.supportFragmentManager
				val transaction = fragmentManager.beginTransaction()
				fragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let { transaction.show(it) }
				fragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let { transaction.hide(it) }
				transaction.commitAllowingStateLoss()
				
				activity.viewModel.enabled.postValue(true)
			}

			4 -> {
				activity.initialTabIndex = 4
				(activity.binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000445)
				(activity.binding.c as ImageView).isSelected = false
				val fragmentManager = activity.supportFragmentManager
				val transaction = fragmentManager.beginTransaction()
				fragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let { transaction.hide(it) }
				fragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let { transaction.show(it) }
				transaction.commitAllowingStateLoss()
			}

			else -> {
			}
		}
		
		// Runs after every branch, including tab 2 without the call list and a null tab.
		activity.invalidateOptionsMenu()
	}

	/**
	 * Nothing is reset on unselect; each onTabSelected branch sets the full state it needs.
	 */
	override fun onTabUnselected(tab: TabLayout.Tab?) {}

}
