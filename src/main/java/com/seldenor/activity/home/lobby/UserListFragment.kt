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
import androidx.lifecycle.ViewModelStoreOwner
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.lobby.LobbyListItemEntity

class UserListFragment : BaseFragment() {

    /**
     * Holds the views only between onCreateView and onDestroyView, so every use goes through a
     * null-safe call.
     */
    var binding: RecyclerRefreshBinding? = null
    /** Shared with the lobby (parent fragment); a Lazy so the Java load listener can read it. */
    @JvmField
    val lobbyViewModel: Lazy<LobbyViewModel> = viewModels({ UserListOwnerProvider(this, 0)() as ViewModelStoreOwner })
    val homeViewModel by viewModels<HomeNavigationViewModel>({ UserListOwnerProvider(this, 1)() as ViewModelStoreOwner })
    /**
     * The adapter gets this exact list instance, and the notify calls in onEntries only report
     * ranges, so the list must already hold the new items when they run.
     */
    val users = ArrayList<LobbyListItemEntity>()
    /**
     * Comes from the "position" argument and stays 0 when the fragment has no arguments.
     */
    @JvmField
    var position: Int = 0
    /**
     * Sent as the first id to requestCall when a call is confirmed.
     */
    @JvmField
    var userId: String? = null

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
                binding = RecyclerRefreshBinding(root, recyclerView, refreshLayout, null)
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
        lobbyViewModel.value.entriesByIndex.observe(viewLifecycleOwner) { UserListItemCallback(this, 0)(it) }
        homeViewModel.text.observe(viewLifecycleOwner) { UserListItemCallback(this, 1)(it) }
        binding?.recyclerView?.apply {
            // With two spans, positions fill row by row, so positions 0 and 1 share the first row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = UserListAdapter(users, UserListItemCallback(this@UserListFragment, 2), UserListItemCallback(this@UserListFragment, 3), CallClickHandler(this, this@UserListFragment))
        }
        binding?.refreshLayout?.setOnRefreshListener(UserListLoadListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Looks up what a call to yourId costs and, for callType 1 or 2, asks the user to confirm
     * before requesting the call.
     */
    fun showCallDialog(yourId: String, callType: Int) {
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
                            0,
                            null,
                            null,
                            null,
                            { _, _ ->
                                // Confirming starts the call of the chosen type with this user.
                                AppNavigationHelper.startCall(context, callType, yourId)
                            },
                        )
                    }
                }
                // The loading state passes its progress on; the error state passes its error and
                // message on.
                1 -> showError(response.errorType!!, true)
                2 -> showErrorDialog(response.message, response.code)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
