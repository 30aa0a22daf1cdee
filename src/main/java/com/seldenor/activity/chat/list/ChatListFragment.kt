/*
 * Home tab 1: my conversations, newest first, paged by the chat node's nextKey, with the banner
 * row, the AI-characters row and unread badges. A row opens the room; a long press pins, marks
 * read or deletes (ChatListOptionsClickListener).
 */
package com.seldenor.activity.chat.list

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RecyclerRefreshBinding
import app.chat.list.ChatItem
import app.chat.list.ChatListFantasyDelegate
import app.chat.list.ChatListItemDelegate
import app.ui.base.BaseFragment
import app.ui.common.CompositeAdapter
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatListResponseEntity
import com.seldenor.webservice.api.init.InitApi2
import com.seldenor.webservice.api.lobby.BannerEntity
import home.adapter.HomeBannerViewType
import kotlinx.coroutines.launch
import paging.LoadingViewType
import unnamed.Status

/**
 * The adapter is given items and bannerItems themselves, not copies, so every change to them must
 * be followed by notifyDataSetChanged before the rows show it.
 */
class ChatListFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; request replies reach it only through ?.,
     * so a reply that arrives after the view is gone touches no views.
     */
    var binding: RecyclerRefreshBinding? = null

    /** The rows, in the order the server lists them. */
    val items = ArrayList<ChatItem>()

    /** The same rows keyed by the partner's user number, for updates from the heartbeat. */
    val itemsByDate = LinkedHashMap<String, ChatItem>()

    /** The paging key of the next page; null for the first page, "-1" after the last one. */
    var nextCursor: String? = null

    /** Whether the last list was loaded as a VIP; a change of VIP state reloads it. */
    var hasLoaded: Boolean = false

    /**
     * requestBanner refills this same list in place, because the banner row holds a reference to
     * it.
     */
    val bannerItems = ArrayList<BannerEntity>()

    /** The banner shown now (DispatchHandler kind 0 turns it every 6 s). */
    var unreadCount: Int = 0

    /**
     * onViewCreated posts message 0 after 6000 ms, and onDestroyView removes any pending message 0
     * before the binding is dropped.
     */
    private val bannerHandler = DispatchHandler(this, Looper.getMainLooper(), 0)

    /**
     * Hidden on every reply of requestChatList, whatever its status.
     */
    val loadingViewType = LoadingViewType()
    /**
     * A failed load sets hasItems to true, which shows the retry row; a successful one sets it
     * back to false. A tap reloads through ChatListLoadListener kind 0.
     */
    val retryButtonViewType = ChatListFantasyDelegate(ChatListLoadListener(0, this))
    /**
     * Assigned in onViewCreated before the adapter is built; a tap opens ChatFantasyListActivity.
     */
    lateinit var chatItemViewType: ChatListFantasyDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_chat_list, container, false) as ConstraintLayout
        val recyclerView = view.findViewById<CustomRecyclerView>(R.id.fragmentChatList_recyclerView)
        binding = RecyclerRefreshBinding(
            view, recyclerView,
            view.findViewById<SwipeRefreshLayout>(R.id.fragmentChatList_refreshLayout),
            view.findViewById<Toolbar>(R.id.fragmentChatList_toolbar)
        )
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set before the observers and the first requests start, so their replies
        // always find an adapter to notify.
        val recyclerView = binding!!.recyclerView
        chatItemViewType = ChatListFantasyDelegate { startActivity(android.content.Intent(requireContext(), ChatFantasyListActivity::class.java)) }
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Delegates are passed in this order: banner row, AI-characters row, chat rows, loading
        // row, retry row.
        recyclerView.adapter = CompositeAdapter(
            requireContext(),
            arrayListOf(
                HomeBannerViewType(bannerItems) { banner ->
                    (banner as? BannerEntity)?.bannerUrl?.let {
                        // A banner with no bannerUrl, or an entry that is not a BannerEntity, does
                        // nothing when tapped.
                        AppNavigationHelper.handleDeepLink(requireContext(), Uri.parse(it), false)
                    }
                },
                chatItemViewType,
                ChatListItemDelegate(items, ChatListActionHandler(0, recyclerView, this)),
                loadingViewType,
                retryButtonViewType,
            )
        )
        // Pull-to-refresh goes through ChatListLoadListener kind 0, the same listener the retry
        // row uses.
        binding!!.refreshLayout.setOnRefreshListener { ChatListLoadListener(0, this).onComplete2() }
        // All three observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        LoginRepository.init.observe(viewLifecycleOwner) { ChatListDataCallback(0, this).invoke(it) }
        AppSettingsState.chatListRefreshEvent.observe(viewLifecycleOwner) { ChatListDataCallback(1, this).invoke(it) }
        AppSettingsState.clearUnreadEvent.observe(viewLifecycleOwner) { ChatListDataCallback(2, this).invoke(it) }
        // The spinner shows until the first chat list reply comes back; requestChatList turns it
        // off on any status.
        binding!!.refreshLayout.isRefreshing = true
        requestBanner()
        requestChatList()
        bannerHandler.sendEmptyMessageDelayed(0, 6000)
    }

    override fun onDestroyView() {
        bannerHandler.removeMessages(0)
        binding = null
        super.onDestroyView()
    }

    /** Loads the next page (chat/list); the first page replaces the rows. */
    fun requestChatList() {
        // "-1" marks that the last page is loaded, so later calls return without a request.
        if (nextCursor == "-1") return
        // Launched in the view's lifecycle scope, so the request is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ChatApi().list(null, nextCursor)
            // Both are switched off before the status check, so a failure or an error also ends
            // the spinner and the loading row.
            binding?.refreshLayout?.isRefreshing = false
            loadingViewType.visible = false
            when (result.status) {
                Status.SUCCESS -> {
                    // If a success carries data that is not a ChatListResponseEntity, the
                    // coroutine ends here and the final notify is skipped.
                    val response = result.data as? ChatListResponseEntity ?: return@launch
                    if (nextCursor == null) {
                        items.clear()
                        itemsByDate.clear()
                    }
                    for (entity in response.data) {
                        val item = ChatItem(entity, response.ppl[entity.otherUId])
                        // A partner who is already listed is moved to the position of the newest
                        // entry, so each otherUId appears only once. Example: the rows are A, B
                        // and the next page brings C, B; the result is A, C, B.
                        itemsByDate.remove(entity.otherUId)?.let { items.remove(it) }
                        itemsByDate[entity.otherUId] = item
                        items.add(item)
                    }
                    // A missing nextKey is stored as "-1", which ends paging.
                    nextCursor = response.nextKey ?: "-1"
                    retryButtonViewType.hasItems = false
                    // The scroll listener is set only while more pages remain;
                    // ChatListLoadListener kind 1 handles loading on scroll.
                    if (nextCursor != "-1") {
                        binding?.recyclerView?.setCustomRecyclerViewScrollListener(ChatListLoadListener(1, this@ChatListFragment))
                    }
                }
                Status.FAILURE -> {
                    // Shows the retry row together with the error.
                    retryButtonViewType.hasItems = true
                    showError(result.errorType!!, true)
                }
                Status.ERROR -> AppNavigationHelper.handleApiError(requireContext(), result.code, result.message)
            }
            // Runs after every status, except after the early return at the cast above.
            binding?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    /** Loads the banners (init/banner.php). */
    fun requestBanner() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = InitApi2().banner()
            // On any status other than SUCCESS the old banners stay in place.
            if (result.status == Status.SUCCESS) {
                @Suppress("UNCHECKED_CAST")
                val list = (result.data as? ResponseEntity<List<BannerEntity>>)?.data ?: emptyList()
                bannerItems.clear()
                bannerItems.addAll(list)
                // The banner index starts again at 0, because the list it pointed into has just
                // been replaced.
                unreadCount = 0
                binding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }
}
