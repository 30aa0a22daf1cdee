/*
 * Shows lobby users in a two-column grid and inflates its layout by hand, throwing at once if a
 * required child view is missing. The adapter reads the same users list the fragment holds.
 * LobbyViewModel's entriesByIndex drives the grid: each Action carries a response state and, on
 * completion or error, a start index and item list that tell the adapter which rows were inserted.
 * The swipe-refresh spinner follows the PROGRESS states. Tapping call on an active user fetches
 * call costs off the main thread, and on success shows a confirmation dialog whose positive action
 * requests the call.
 */
package com.seldenor.activity.home.lobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RecyclerRefreshBinding
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.activity.home.lobby.viewmodel.LobbyViewModel
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallPointEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.ViewFinder

class UserListFragment : BaseFragment() {

    /**
     * Holds the views only between onCreateView and onDestroyView, so every use goes through a
     * null-safe call.
     */
    private var binding: RecyclerRefreshBinding? = null
    private val lobbyViewModel by viewModels<LobbyViewModel>()
    private val homeViewModel by viewModels<HomeNavigationViewModel>()
    /**
     * The adapter gets this exact list instance, and the notify calls in onEntries only report
     * ranges, so the list must already hold the new items when they run.
     */
    private val users = ArrayList<LobbyEntity.ListItem>()
    /**
     * Comes from the "position" argument and stays 0 when the fragment has no arguments.
     */
    private var position: Int = 0
    /**
     * Sent as the first id to requestCall when a call is confirmed.
     */
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_list, container, false)
        // Tracks which lookup is in progress, so the exception names the first view that is
        // missing.
        var id = R.id.fragmentUserList_recyclerView
        val recyclerView = ViewFinder.findChildView(R.id.fragmentUserList_recyclerView, view) as CustomRecyclerView?
        if (recyclerView != null) {
            id = R.id.fragmentUserList_swipeRefreshLayout
            val refreshLayout =
                ViewFinder.findChildView(R.id.fragmentUserList_swipeRefreshLayout, view) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                // Assumes the layout's root is a ConstraintLayout; any other root type throws
                // ClassCastException here.
                val root = view as ConstraintLayout
                binding = RecyclerRefreshBinding(root, recyclerView, refreshLayout)
                contentView = root
                return root
            }
        }
        // Reached only when a lookup returned null: if the recycler view is found but the refresh
        // layout is not, id has already moved on, so the message names the swipe refresh layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner, so they stop before binding is cleared
        // and are registered again for each new view.
        lobbyViewModel.entriesByIndex.observe(viewLifecycleOwner, this::onEntries)
        homeViewModel.text.observe(viewLifecycleOwner, this::onEdit)
        binding?.recyclerView?.apply {
            // With two spans, positions fill row by row, so positions 0 and 1 share the first row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = UserListAdapter(users, ::onMic, ::onCall, ::onClick)
        }
        binding?.refreshLayout?.setOnRefreshListener(::onLoad)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Turns each list Action into adapter notifications and spinner changes, keeping the adapter
     * in step with items already written to users.
     */
    private fun onEntries(action: Action<List<LobbyEntity.ListItem>>) {
        val recyclerView = binding?.recyclerView
        val refreshLayout = binding?.refreshLayout

        when (action.responseState) {
            ResponseState.LOADING -> {
                // A retry snackbar appears only when the action supplies both a retry and a
                // widgetHelper.
                if (action.retry != null && action.widgetHelper != null) {
                    showSnackError(action.retry, action.widgetHelper)
                }
            }
            ResponseState.ERROR -> {
                refreshLayout?.isRefreshing = false

                // Even on error, any items that did arrive are announced, starting at
                // startNotifyItem.
                action.response?.also { recyclerResponse ->
                    if (!recyclerResponse.listItems.isNullOrEmpty()) {
                        recyclerResponse.listItems.also {
                            recyclerView?.adapter?.notifyItemRangeInserted(
                                recyclerResponse.startNotifyItem,
                                it.size
                            )
                        }
                    }
                }
            }
            ResponseState.COMPLETE -> {
                refreshLayout?.isRefreshing = false

                action.response?.also { recyclerResponse ->
                    val listItems = recyclerResponse.listItems

                    // An empty result at start 0 changes nothing. A non-empty result inserts its
                    // range, so startNotifyItem 20 with 10 items inserts rows 20 to 29. An empty
                    // result at a later start only redraws the row at startNotifyItem.
                    if (listItems.isNullOrEmpty() && recyclerResponse.startNotifyItem == 0) {
                    } else if (recyclerResponse.startNotifyItem == 0 && !listItems.isNullOrEmpty()) {
                        recyclerView?.adapter?.notifyItemRangeInserted(
                            recyclerResponse.startNotifyItem,
                            listItems.size
                        )
                    } else if (!listItems.isNullOrEmpty()) {
                        recyclerView?.adapter?.notifyItemRangeInserted(
                            recyclerResponse.startNotifyItem,
                            listItems.size
                        )
                    } else {
                        recyclerView?.adapter?.notifyItemChanged(recyclerResponse.startNotifyItem)
                    }
                }
            }
            // PROGRESS shows the spinner and PROGRESS_COMPLETE hides it; all other states are
            // ignored.
            ResponseState.PROGRESS ->{
                refreshLayout?.isRefreshing = true
            }
            ResponseState.PROGRESS_COMPLETE ->{
                refreshLayout?.isRefreshing = false
            }
            else -> {}
        }
    }

    private fun onEdit(text: String?) {
    }

    private fun onLoad() {
    }

    private fun onMic(entity: LobbyEntity.ListItem, position: Int) {

    }

    private fun onCall(entity: LobbyEntity.ListItem, position: Int) {
        // Only active entries start a call, always with type 1, and the entry's lobby id is the
        // callee.
        if (entity.isActive()) {
            showCallDialog(entity.getLobbyId(), 1)
        }
    }

    private fun onClick(entity: LobbyEntity.ListItem, position: Int) {

    }

    /**
     * Looks up what a call to yourId costs and, for callType 1 or 2, asks the user to confirm
     * before requesting the call.
     */
    private fun showCallDialog(yourId: String, callType: Int) {
        lifecycleScope.launch {
            // The request runs on the IO dispatcher; the result is handled back in lifecycleScope,
            // so UI calls below run on the main thread.
            val response = withContext(Dispatchers.IO) { CallApi().getCallPoints(yourId).toResult() }
            // 0: success, 1: loading, 2: error
            when (response.status.ordinal) {
                0 -> {
                    // Both casts are nullable, so a missing payload or a null settingHoney shows
                    // no dialog.
                    val responseEntity = response.data as ResponseEntity<*>?
                    val entity = responseEntity?.data as CallPointEntity?
                    entity?.settingHoney?.let { settingHoney ->
                        val title: String
                        val message: SpannedString
                        // Type 1 puts the video call cost into the shared message text and type 2
                        // the voice call cost, each with its own title, by replacing "##". Any
                        // other type leaves without a dialog.
                        when (callType) {
                            1 -> {
                                title = getStringRes(R.string.SeldeNor_string00000471)
                                val text = getStringRes(R.string.SeldeNor_string00000472)
                                    .replace("##", (settingHoney.videoCall?.honey).toString())
                                // A space and an image span are appended after the text, and the
                                // builder is frozen into an immutable SpannedString.
                                message = SpannedString.valueOf(
                                    SpannableStringBuilder(text).append(
                                        " ",
                                        ImageSpan(requireContext(), 2131231124),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                )
                            }
                            2 -> {
                                title = getStringRes(R.string.SeldeNor_string00000473)
                                val text = getStringRes(R.string.SeldeNor_string00000472)
                                    .replace("##", (settingHoney.voiceCall?.honey).toString())
                                message = SpannedString.valueOf(
                                    SpannableStringBuilder(text).append(
                                        " ",
                                        ImageSpan(requireContext(), 2131231124),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                )
                            }
                            else -> return@launch
                        }
                        val context = requireContext()
                        androidx.compose.ui.graphics.layer.a_2(
                            context,
                            title,
                            message,
                            positive = {
                                lifecycleScope.launch {
                                    // The call request starts in a new coroutine only when the
                                    // positive action runs, and its result goes to callApp.
                                    callApp(CallApi().requestCall(userId, yourId, callType))
                                }
                            },
                        )
                    }
                }
                // The loading state passes its progress on; the error state passes its error and
                // message on.
                1 -> showLoading(response.progress, true)
                2 -> showError(response.error, response.message)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
