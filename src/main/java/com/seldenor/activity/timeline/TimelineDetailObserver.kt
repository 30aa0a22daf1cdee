/*
 * Routes LiveData results for the timeline detail screen: the mode given at construction picks
 * which result type onChanged expects and how it updates the activity's previewPhotos, messages,
 * cursor and views. previewPhotos holds the timeline item at index 0, which modes 0 and 2 read and
 * mode 3 replaces. Mode 3 then starts the reply-list request whose pages the default mode
 * consumes. The activity's message field carries the paging cursor: null means the next page is
 * the first, and "-1" in a response means there are no more pages. Each result is cast unchecked,
 * so an observer must only be attached to a source of its mode's type.
 */
package com.seldenor.activity.timeline

import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastDispatcher
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.isMaleGender
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import com.seldenor.webservice.api.init.InitEntity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.Status

@SuppressLint("NotifyDataSetChanged")
class TimelineDetailObserver(private val activity: TimelineDetailActivity, private val mode: Int) : Observer<Any?> {
    /**
     * Each branch runs inside with(activity), so bare names such as binding, messages and message
     * resolve to the activity's members.
     */
    override fun onChanged(result: Any?) {
        when (mode) {
            // a reply was posted
            0 -> with(activity) {
                when ((result as ApiResult<*>).status) {
                    // On success the reply adds one to the item's totalMsg and goes first in
                    // messages; a null body or null data does nothing.
                    Status.SUCCESS -> (result.data as ResponseEntity<*>?)?.let {
                        (it.data as TimelineReplyItemEntity?)?.let { item ->
                            (previewPhotos[0] as TimelineItemEntity).totalMsg += 1
                            messages.add(0, item)
                            // Position 0 is refreshed because totalMsg changed, and the new reply
                            // is announced at position 1, one past it, which matches its messages
                            // index 0.
                            recyclerView.adapter?.notifyItemChanged(0)
                            recyclerView.adapter?.notifyItemInserted(1)
                            recyclerView.smoothScrollToPosition(1)
                            messageInput.setText("")
                            // Other screens learn the new count from the updated item broadcast
                            // under ACTION_TIMELINE_ITEM_CHANGE.
                            val intent = Intent("ACTION_TIMELINE_ITEM_CHANGE")
                                .putExtra("OUTPUT_TIMELINE_ITEM_ENTITY", previewPhotos[0] as TimelineItemEntity)
                            BroadcastDispatcher.getInstance(this).sendBroadcast(intent)
                        }
                    }
                    Status.FAILURE -> showErrorMessage(result.errorMessage, true)
                    Status.ERROR -> AppNavigationHelper.handleApiError(this, result.code, result.message)
                }
                // Runs for every status, not only success, in a new main-thread coroutine: the
                // loading dialog shown for the reply goes away after a short delay.
                MainScope().launch { refreshAfterDelay() }
            }

            // init data arrived: male users without VIP get the VIP button instead of the input
            1 -> with(activity) {
                (result as InitEntity?)?.let {
                    // A null loginInfo or sex makes the test false, so those users get the message
                    // input.
                    if (LoginRepository.loginInfo?.sex?.isMaleGender() == true && !LoginRepository.isVip) {
                        openVipButton.setVisible()
                        sendMessageLayout.setGone()
                    } else {
                        openVipButton.setGone()
                        sendMessageLayout.setVisible()
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            // the timeline item changed
            2 -> with(activity) {
                when ((result as ApiResult<*>).status) {
                    // Success only rebroadcasts the item already held at index 0; the response
                    // data is not read.
                    Status.SUCCESS -> with(previewPhotos[0] as TimelineItemEntity) {
                        val intent = Intent("ACTION_TIMELINE_ITEM_CHANGE")
                            .putExtra("OUTPUT_TIMELINE_ITEM_ENTITY", this)
                        BroadcastDispatcher.getInstance(activity).sendBroadcast(intent)
                    }
                    Status.FAILURE -> showErrorMessage(result.errorMessage, true)
                    Status.ERROR -> AppNavigationHelper.handleApiError(this, result.code, result.message)
                }
            }

            // the timeline item itself was loaded
            3 -> with(activity) {
                (result as ApiResult<*>).let {
                    when (it.status) {
                        // The loaded item replaces whatever previewPhotos held, leaving it as the
                        // only entry.
                        Status.SUCCESS -> with(previewPhotos) {
                            (it.data as ResponseEntity<*>?)?.let { response ->
                                (response.data as TimelineItemEntity?)?.let { item ->
                                    clear()
                                    add(item)
                                    // The "##" placeholder in the title string is replaced with
                                    // the nickname; a null nickname throws here.
                                    toolbar.title = getStringRes(R.string.SeldeNor_string00000357)
                                        .replace("##", item.nickname!!)
                                    // Reply loading starts only after the item arrives and passes
                                    // the current cursor; a null cursor asks for the first page.
                                    viewModel.requestTimelineDetailReplyListTask(dynamicNo!!, message)
                                }
                            }
                        }
                        Status.FAILURE -> {
                            hideLoading()
                            showErrorMessage(result.errorMessage, false)
                        }
                        Status.ERROR -> {
                            hideLoading()
                            // This local message shadows the activity's cursor field, so the
                            // cursor stays untouched.
                            val message = it.message
                            AppNavigationHelper.handleApiError(this, result.code, message)
                            showErrorMessage(message, false)
                        }
                    }
                }
            }

            // a page of replies was loaded
            else -> with(activity) {
                (result as ApiResult<*>).let {
                    // Read before the cursor is overwritten below, so it describes the request
                    // that produced this page.
                    val isFirstPage = message == null
                    when (it.status) {
                        Status.SUCCESS -> (it.data as ResponseEntity<*>?)?.let { response ->
                            (response.data as List<*>?)?.let { profiles ->
                                val isEmpty = profiles.isEmpty()
                                // hasContent is true only for an empty first page; for example, a
                                // first page of 0 replies with cursor "-1" shows the screen with
                                // no replies.
                                val hasContent = isEmpty && isFirstPage
                                val isLastPage = response.cursor == "-1"
                                // Stored even when it is "-1", so any later request carries that
                                // value.
                                this@with.message = response.cursor
                                // A first page replaces any replies held before, including ones
                                // added by posting.
                                if (isFirstPage) messages.clear()
                                // Every other case appends the page, including an empty first page
                                // that still has more pages.
                                if (hasContent && isLastPage) {
                                    hideLoading()
                                    recyclerView.adapter?.notifyDataSetChanged()
                                    showContent()
                                } else {
                                    messages.addAll(profiles as List<TimelineReplyItemEntity>)
                                    if (!isLastPage) {
                                        // Example: a page of 2 replies with cursor "abc" leaves
                                        // messages at 2, under 4, so the next page is requested at
                                        // once with "abc"; at 4 or more, the
                                        // TimelineScrollListener is attached instead.
                                        if (messages.size >= 4) recyclerView.setCustomRecyclerViewScrollListener(
                                            TimelineScrollListener(this, 0)
                                        ) else {
                                            // too few replies to scroll, fetch the next page right away
                                            viewModel.requestTimelineDetailReplyListTask(dynamicNo!!, this.message)
                                            // Returning skips hideLoading and showContent, so
                                            // loading stays visible until a page fills the list or
                                            // ends it.
                                            return
                                        }
                                    } else {
                                        // On the last page headerItem is hidden and no scroll
                                        // listener is set.
                                        headerItem.visible = false
                                    }
                                    recyclerView.adapter?.notifyDataSetChanged()
                                    hideLoading()
                                    showContent()
                                }
                            }
                        }
                        Status.FAILURE -> {
                            hideLoading()
                            // The flag is !isFirstPage, whereas a failed item load in mode 3
                            // passes false.
                            showErrorMessage(it.errorMessage, !isFirstPage)
                            // A failed later page keeps the replies already shown, hides
                            // headerItem and sets loadingItem.hasItems before rebinding.
                            if (!isFirstPage) {
                                headerItem.visible = false
                                loadingItem.hasItems = true
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                        Status.ERROR -> {
                            hideLoading()
                            if (!isFirstPage) {
                                headerItem.visible = false
                                loadingItem.hasItems = true
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                            // Replies already shown are kept, with the same list reset as for an
                            // error applied before the code is handed to the navigation helper.
                            AppNavigationHelper.handleApiError(this, it.code, it.message)
                        }
                    }
                }
            }
        }
    }


}
