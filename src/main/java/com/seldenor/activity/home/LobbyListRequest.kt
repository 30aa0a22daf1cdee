/*
 * Fetches one lobby page and applies it to the fragment's state and views. pendingLocation works
 * as the page cursor: null means a first-page load that replaces banners and users, any other
 * value appends the next page, and a nextCursor of "-1" means no page follows. The first load also
 * builds the grid and composite adapter once, installs the refresh listener and starts the banner
 * auto-scroll. Later loads only notify the existing adapter. lobbyState.visible and
 * lobbyAdapter.hasItems carry the paging state into the adapters placed after the users.
 */
package com.seldenor.activity.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import home.adapter.HomeBannerViewType
import app.chat.list.ChatListFantasyDelegate
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.setGone
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.LobbyEntity
import app.ui.common.CompositeAdapter
import unnamed.Status
import kotlinx.coroutines.launch
import ui.userlist.UserListAdapter
import refresh.RefreshListener
import com.seldenor.webservice.api.lobby.UserSimpleEntity

suspend fun LobbyLocationFragment.requestLobbyListTask() {
    val api = LobbyApi()
    val response = api.lobbyList(pendingLocation)
    val result = response.result()
    hideLoading()
    // The ConstraintLayout is hidden on every outcome, before the status is examined.
    binding?.let { (it.c as ConstraintLayout).setGone() }
    when (result.status) {
        Status.FAILURE -> {
            // A failed first page shows the error with isEmptyData false. A failed later page
            // shows it with true and also stops further paging.
            if (pendingLocation == null) {
                showError(result.errorType!!, false)
            } else {
                showError(result.errorType!!, true)
                lobbyState.visible = false
                lobbyAdapter?.hasItems = true
            }
        }

        Status.ERROR -> {
            showErrorDialog(result.message, result.code)
            // Paging stops after a server error only when a later page was requested; a failed
            // first page leaves both flags unchanged.
            if (pendingLocation != null) {
                lobbyState.visible = false
                lobbyAdapter?.hasItems = true
            }
        }

        Status.SUCCESS -> {
            // data must be a non-null LobbyEntity, or the !! or the cast throws.
            val data = result.data!! as LobbyEntity

            // First-page path: banners and users are replaced, not appended.
            if (pendingLocation == null) {
                lobbyItems.clear()
                lobbyItems.addAll(data.banner ?: emptyList())

                selectedItems.clear()
                selectedItems.addAll(data.data ?: emptyList())

                pendingLocation = data.nextParams

                val currentBinding = binding
                // During a pull-to-refresh the adapters already exist, so only their data is
                // refreshed, and the method returns before the setup below.
                if (currentBinding != null && (currentBinding.e as SwipeRefreshLayout).isRefreshing) {
                    val hasNext = pendingLocation != "-1"

                    lobbyState.visible = hasNext
                    // The paging scroll listener is attached only when a next page exists and more
                    // than six users are loaded.
                    if (hasNext && selectedItems.size > 6) {
                        (binding?.a_4 as CustomRecyclerView?)?.setCustomRecyclerViewScrollListener(
                            ConditionalScrollListener(
                                hasNext,
                                this,
                                0
                            )
                        )
                    }
                    requireView().findViewById<RecyclerView>(
                        R.id.adapterHomeBanner_bannerRecyclerView
                    )?.adapter?.notifyDataSetChanged()
                    (binding?.a_4 as CustomRecyclerView?)?.adapter?.notifyDataSetChanged()
                    // With six users or fewer, the refresh indicator stays on and requestLobbyList
                    // runs again, with pendingLocation now holding the cursor just received.
                    if (selectedItems.size > 6) {
                        (binding?.e as SwipeRefreshLayout?)?.isRefreshing = false
                    } else {
                        requestLobbyList()
                    }
                    return
                }
                // locationStore itself is added to the composite adapter below, so the hasMore
                // values written to it reach the list.
                val loadingType = lobbyState

                currentBinding?.let {
                    (it.e as SwipeRefreshLayout).setOnRefreshListener(HomeFragmentCallbacks(this))
                }

                val recyclerBinding = binding
                if (recyclerBinding != null) {
                    with(recyclerBinding.a_4 as CustomRecyclerView) {
                        // The grid and adapters are built only when no adapter is attached.
                        // refreshAfterDelay clears the adapter, so the next first page is built
                        // again here.
                        if (this.adapter == null) {
                            context
                            val gridLayoutManager = GridLayoutManager(context, 3)
                            gridLayoutManager.spanSizeLookup = HomeSpanSizeLookup(
                                this@requestLobbyListTask
                            )
                            layoutManager = gridLayoutManager
                            itemAnimator = null

                            val adapterList = arrayListOf<Any>()
                            // The order is banner, users, locationStore, then lobbyAdapter. The
                            // insert offset in the append path counts one row for the banner ahead
                            // of the users.
                            adapterList.add(
                                HomeBannerViewType(
                                    lobbyItems,
                                    HomeCallback(
                                        this,
                                        2
                                    )
                                )
                            )

                            adapterList.add(
                                UserListAdapter(
                                    selectedItems as List<UserSimpleEntity>, HomeCallbackWrapper(
                                        0,
                                        this@requestLobbyListTask,
                                        this
                                    )
                                )
                            )
                            adapterList.add(loadingType)
                            ChatListFantasyDelegate(HomeFragmentCallbacks(this@requestLobbyListTask) as RefreshListener).also {
                                lobbyAdapter = it
                                adapterList.add(it)
                            }

                            // hasItems starts false on a fresh list; the error paths for later
                            // pages set it to true.
                            lobbyAdapter?.hasItems = false

                            val hasNext = pendingLocation != "-1"

                            lobbyState.visible = hasNext

                            adapter = CompositeAdapter(
                                context,
                                adapterList
                            )

                            // N'active le scroll listener que s'il reste une page suivante
                            if (hasNext) {
                                setCustomRecyclerViewScrollListener(
                                    RecyclerScrollListener(this, this@requestLobbyListTask)
                                )
                            }

                            adapter = CompositeAdapter(
                                context,
                                adapterList
                            )
                        } else {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }

                lifecycleScope.launch {
                    // No auto-scroll runs when there are no banners.
                    if (lobbyItems.isEmpty()) return@launch
                    // Each value received moves the banner forward one position and wraps at the
                    // end. With three banners, pageIndex 2 becomes 3, which is reset to 0.
                    for (tick in cancelChannel.value) {
                        val linearLayoutManager = requireView()
                            .findViewById<RecyclerView>(
                                R.id.adapterHomeBanner_bannerRecyclerView
                            )

                        linearLayoutManager?.also { manager ->
                            pageIndex += 1
                            if (pageIndex >= lobbyItems.size) {
                                pageIndex = 0
                            }
                            manager.smoothScrollToPosition(pageIndex)
                        }
                    }
                }
                showContentView()
            } else {
                // Append path: the new cursor is stored first, so hasNext reflects this response.
                pendingLocation = data.nextParams

                val lastSize = selectedItems.size
                selectedItems.addAll(data.data ?: emptyList())

                // itemCount is the number of users this page added; for example, 10 existing plus
                // 8 new gives 8.
                val itemCount = selectedItems.size - lastSize
                val hasNext = pendingLocation != "-1"

                lobbyState.visible = hasNext

                if (hasNext) {
                    (binding?.a_4 as CustomRecyclerView?)?.setCustomRecyclerViewScrollListener(
                        ConditionalScrollListener(hasNext, this, 1)
                    )
                }

                if (itemCount > 0) {
                    // Décalage d'une position quand la bannière est présente
                    (binding?.a_4 as CustomRecyclerView?)?.adapter?.notifyItemRangeInserted(
                        (if (lobbyItems.isNullOrEmpty()) 0 else 1) + lastSize,
                        itemCount
                    )
                } else {
                    // If a page adds no users but another page follows, the scroll listener is
                    // removed and the next page is requested at once.
                    if (hasNext) {
                        (binding?.a_4 as CustomRecyclerView?)?.setCustomRecyclerViewScrollListener(null)
                        requestLobbyList()
                    }
                    (binding?.a_4 as CustomRecyclerView?)?.adapter?.notifyDataSetChanged()
                }
                (binding?.e as SwipeRefreshLayout?)?.isRefreshing = false
            }
        }
    }
}
