/*
 * Shows the lobby screen, a tab layout above a ViewPager2. onCreateView inflates the layout,
 * checks that both children exist and keeps them in a binding. That binding lives only between
 * onCreateView and onDestroyView. onViewCreated then subscribes two observers, one to the login
 * repository's init data and one to the view model's lobby list, both bound to the view lifecycle.
 */
package com.seldenor.activity.home.lobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.h0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import views.ViewFinder as ViewBindingLookup
import com.seldenor.R
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.chat.ChatNoOpClickListener
import com.seldenor.activity.home.lobby.viewmodel.LobbyViewModel
import com.seldenor.data.login.LoginRepository
import com.google.android.material.tabs.TabLayout

class LobbyFragment : BaseFragment() {

    /**
     * Null whenever no view exists: set in onCreateView and cleared in onDestroyView.
     */
    var binding: h0_2? = null

    /**
     * Created on first access and scoped to this fragment, so it outlives view recreation.
     */
    val viewModel: LobbyViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_lobby, container, false)
        // missingId tracks the lookup in progress, so the exception names the first view not
        // found.
        var missingId = R.id.fragmentLobby_tabLayout
        val tabLayout = ViewBindingLookup.findChildView(R.id.fragmentLobby_tabLayout, view) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.fragmentLobby_viewPager2
            val viewPager = ViewBindingLookup.findChildView(R.id.fragmentLobby_viewPager2, view) as ViewPager2?
            if (viewPager != null) {
                val root = view as ConstraintLayout
                binding = h0_2(root, tabLayout, viewPager, 26, false)
                rootView = root
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views while the fragment object itself may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view never stacks duplicate subscriptions.
        LoginRepository.initData.observe(viewLifecycleOwner, ObserverAdapter(
            7, LobbyDataObserver(this, 0)
        ))
        viewModel.lobbyList.observe(viewLifecycleOwner, ObserverAdapter(
            7, LobbyDataObserver(this, 1)
        ))
        // The safe call skips the listener when the binding is already null; setting a click
        // listener also makes the view clickable, so it consumes taps that reach it.
        val root = binding?.c as ConstraintLayout?
        root?.setOnClickListener(ChatNoOpClickListener(1))
    }
}
