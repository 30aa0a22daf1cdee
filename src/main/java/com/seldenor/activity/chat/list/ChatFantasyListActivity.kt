/*
 * Shows a two-column grid of bot chats fetched from the chat API. Tapping an entry opens a fantasy
 * chat room for that user. The items list is shared by reference with the adapter, so each request
 * rewrites it in place and then notifies the adapter. onCreate and onRetry both show loading and
 * then call requestChatFantasyList, and the SwipeRefreshLayout spinner is stopped at the end of
 * every request.
 */
package com.seldenor.activity.chat.list

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseActivity
import com.seldenor.activity.chat.list.adapter.ChatFantasyListItem
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.databinding.ActivityChatListFantasyBinding
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.handleApiError
import com.seldenor.webservice.api.chat.ChatOtherApi
import app.chat.list.ChatListFantasyDelegate
import kotlinx.coroutines.launch
import app.ui.common.CompositeAdapter
import unnamed.ApiResult

class ChatFantasyListActivity: BaseActivity() {

    /**
     * The binding is created lazily on its first access in onCreate, when layoutInflater is
     * available.
     */
    private val binding by lazy {
        ActivityChatListFantasyBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        ChatListFantasyDelegate(ChatFantasyListCallback(this))
    }

    /**
     * The adapter holds this exact instance, so it must be changed in place and never reassigned.
     */
    private val items = ArrayList<ChatFantasyListItem>()

    /**
     * Shows loading again because hideLoading is called only after a successful response.
     */
    override fun onRetry() {
        showLoading()
        requestChatFantasyList()
    }

    /**
     * 채팅 척봇 리스트 가져오기
     */
    fun requestChatFantasyList() {

        // Runs in lifecycleScope, so a request still in flight is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {

            val response = ChatOtherApi().botChatList()

            val apiResult = response.apiResult

            when (apiResult.status) {

                ApiResult.Status.SUCCESS -> {

                    // When items is null, the old entries remain, but the adapter is still
                    // notified and loading is hidden.
                    apiResult.data?.let { botChatList ->

                        val chatList = botChatList.map { chat ->
                            ChatFantasyListItem(
                                id = chat.userNO,
                                photoUrl = chat.pic,
                                message = chat.tag,
                                name = chat.nickname,
                                title = chat.nickname
                            )
                        }

                        // Clearing and then adding keeps the same list object the adapter reads
                        // from.
                        items.clear()
                        items.addAll(chatList)
                    }

                    // The safe call skips the notification if no adapter has been set yet.
                    binding.activityChatListFantasyRecyclerView.adapter?.notifyDataSetChanged()

                    hideLoading()

                }

                ApiResult.Status.FAILURE -> {
                    // Loading is not hidden here; the error state is shown instead.
                    showError(apiResult.errorMessage, true)
                }

                ApiResult.Status.ERROR -> {
                    // An unauthorized result is passed to handleApiError with its code and
                    // message, and no error state is shown here.
                    handleApiError(this@ChatFantasyListActivity, apiResult.code, apiResult.message)
                }

            }

            // Runs after every status, so a pull-to-refresh never leaves the spinner running.
            binding.activityChatListFantasySwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The loading and error state layout is tied to the refresh layout by its view id.
        initStateLayout(binding.activityChatListFantasySwipeRefreshLayout.id)

        binding.activityChatListFantasyToolbar.setNavigationOnClickListener { finish() }

        /**
         * 판타지 채팅 리스트 화면 뷰 바인딩
         */
        binding.apply {
            activityChatListFantasyRecyclerView.apply {
                layoutManager = GridLayoutManager(this@ChatFantasyListActivity, 2)
                // There is one view type, matched by any ChatFantasyListItem, whose click opens
                // the chat room with userNo and vnxId.
                adapter = CompositeAdapter(
                    this@ChatFantasyListActivity,
                    arrayListOf(
                        ItemViewType(
                            items,
                            { item: ChatFantasyListItem ->
                                AppNavigationHelper.goToFantasyChatRoom(
                                    this@ChatFantasyListActivity,
                                    item.id,
                                    item.name,
                                )
                            },
                            { item: Any -> item is ChatFantasyListItem }
                        )
                    )
                )
            }
            activityChatListFantasySwipeRefreshLayout.apply {                                       //새로고침 설정
                // This is a separate callback instance from the one given to the delegate.
                setOnRefreshListener(ChatFantasyListCallback(this@ChatFantasyListActivity))
            }
        }

        // Loading is shown before the first request and stays until a successful response.
        showLoading()

        requestChatFantasyList()
    }

}
