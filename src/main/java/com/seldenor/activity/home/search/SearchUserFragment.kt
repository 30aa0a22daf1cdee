/*
 * Shows a bottom sheet that loads recommended users and lists users found for a submitted keyword,
 * each in its own three-column grid. onCreateView inflates the binding and hands its root and
 * container id to the base class. onActivityCreated then sizes the sheet, wires the search view
 * and starts the recommendation request. SearchQueryListener runs requestSearchUserTask on each
 * submit. Both requests hide the loading view, branch on the status, fill a backing list (a
 * search replaces the previous results), toggle a label, and create the grid adapter on first
 * success or notify it afterwards.
 */
package com.seldenor.activity.home.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import app.ui.common.CompositeAdapter
import app.ui.base.BaseBottomSheetFragment

import com.seldenor.R
import com.seldenor.activity.home.radar.UserItemBinder
import com.seldenor.databinding.FragmentSearchUserBinding
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setInvisible
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.launch
import unnamed.Status
import com.seldenor.webservice.api.lobby.UserSimpleEntity

import ui.userlist.UserListAdapter

class SearchUserFragment : BaseBottomSheetFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so coroutines that resume after the view is
     * gone skip every view update through binding?.
     */
    private var binding : FragmentSearchUserBinding? = null
    /**
     * Passed by reference to the search grid's adapter, so rows appended here appear after
     * notifyDataSetChanged.
     */
    private val searchResults = ArrayList<UserSimpleEntity>()
    /**
     * Backing list of the recommendation grid; once it holds any row, the recommendation request
     * is not sent again.
     */
    private val recommendedUsers = ArrayList<UserSimpleEntity>()

    /**
     * Looks the loading container up inside the fragment's container view; does nothing if the
     * binding or that view is missing.
     */
    override fun hideLoading() {
        binding?.run {
            fragmentSearchUserContainer?.findViewById<View?>(R.id.viewLoading_container)?.setGone()
        }
    }

    override fun showLoading() {
        binding?.run {
            fragmentSearchUserContainer?.findViewById<View?>(R.id.viewLoading_container)?.setVisible()
        }
    }

    /**
     * Runs after onCreateView, so binding is already set here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (dialog as BottomSheetDialog).apply {
            // With a ratio of 0.9 the half-expanded state covers 90% of the parent's height, and
            // the sheet opens in that state.
            behavior.halfExpandedRatio = 0.9f
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        binding?.run {
            fragmentSearchUserSearchView.apply {
                // Keeps the query field expanded instead of collapsing it to an icon.
                setIconifiedByDefault(false)
                setOnQueryTextListener(SearchQueryListener(this@SearchUserFragment))
            }
        }

        showLoading()

        lifecycleScope.launch {
            // Recommendations are loaded only once
            if (recommendedUsers.isNotEmpty()) {
                return@launch
            }

            // The call suspends, so the view may be destroyed before it returns.
            val apiResult = LobbyApi().searchRecommend().result
            hideLoading()

            when (apiResult.status) {
                Status.SUCCESS -> {
                    // A null entity or a null data list is treated as an empty list.
                    val responseEntity = apiResult.data as ResponseEntity<*>?

                    recommendedUsers.addAll(responseEntity?.data as List<UserSimpleEntity>? ?: emptyList())

                    binding?.run {
                        // The title is shown only when at least one recommendation arrived.
                        if (recommendedUsers.isEmpty()) {
                            fragmentSearchUserRecommendedTitleTextView.setInvisible()
                        } else {
                            fragmentSearchUserRecommendedTitleTextView.setVisible()
                        }
                    }

                    binding?.run {
                        fragmentSearchUserRecommendedRecyclerView.apply {
                            // The first success builds the grid and an adapter over
                            // recommendedUsers; later successes only notify, since that adapter
                            // already reads the same list.
                            if (adapter == null) {
                                layoutManager = GridLayoutManager(context, 3)

                                adapter = CompositeAdapter(context,
                                    arrayListOf(UserListAdapter(recommendedUsers as List<UserSimpleEntity>, UserItemBinder(this, 1))))

                            } else {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // Neither this branch nor the error branch touches the list or the grid.
                Status.FAILURE -> {
                    showMessage(apiResult.message, true)
                }

                Status.ERROR -> {
                    showError(apiResult.errorMessage, apiResult.errorCode)
                }
            }
        }
    }

    /**
     * Called from SearchQueryListener with a non-null keyword, inside the fragment's
     * lifecycleScope.
     */
    private suspend fun requestSearchUserTask(keyword: String) {
        val apiResult = LobbyApi().search(keyword).result
        hideLoading()

        when (apiResult.status) {
            Status.SUCCESS -> {
                val responseEntity = apiResult.data as ResponseEntity<*>?

                searchResults.clear()
                searchResults.addAll(responseEntity?.data as List<UserSimpleEntity>? ?: emptyList())

                binding?.run {
                    // For example, a search that returns no rows leaves the list empty, so the
                    // no-results text is shown.
                    if (searchResults.isEmpty()) {
                        fragmentSearchUserSearchResultTextView.setVisible()
                    } else {
                        fragmentSearchUserSearchResultTextView.setInvisible()
                    }
                }

                binding?.run {
                    fragmentSearchUserSearchUserRecyclerView.apply {
                        if (adapter == null) {
                            layoutManager = GridLayoutManager(context, 3)

                            adapter = CompositeAdapter(context,
                                arrayListOf(UserListAdapter(searchResults as List<UserSimpleEntity>, UserItemBinder(this, 2))))

                        } else {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            Status.FAILURE -> {
                showMessage(apiResult.message, true)
            }

            Status.ERROR -> {
                showError(apiResult.errorMessage, apiResult.errorCode)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        return FragmentSearchUserBinding.inflate(inflater, container, false).apply {
            rootView = root
            containerId = R.id.fragmentSearchUser_container
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed views.
        binding = null
    }

    class SearchQueryListener(private val detail : SearchUserFragment) : SearchView.OnQueryTextListener {

        override fun onQueryTextSubmit(query: String?): Boolean {
            detail.lifecycleScope.launch {
                // A null query ends the coroutine before any request is made.
                detail.requestSearchUserTask(query ?: return@launch)
            }

            // Returning true marks the submit as handled by this listener.
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Typing only consumes the change; a search starts only on submit.
            return true
        }
    }
}
