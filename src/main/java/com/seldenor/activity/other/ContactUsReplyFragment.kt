/*
 * Loads the contact-us reply list page by page and shows it as titled sections in a recycler view.
 * Each request sends the cursor saved from the previous response. A null cursor marks the first
 * load and clears the old sections. Each success stores the next cursor and re-registers the
 * scroll listener that fetches the following page. A success also clears the unread-reply setting
 * and hides the badge. Either error branch marks load-more as done and hides the adapter footer
 * before showing the failure.
 */
package com.seldenor.activity.other

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.contact.ContactUsReplyApi
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.BadgeManager
import unnamed.ContactUsReplyAdapter
import unnamed.ContactUsReplyData
import unnamed.ContactUsReplyItem
import unnamed.ContactUsReplySection
import unnamed.FragmentContactUsReplyBinding
import unnamed.Status

class ContactUsReplyFragment : Fragment() {
    /**
     * Collects sections across pages and is cleared only when a response arrives while cursor is
     * still null.
     */
    private val sections = ArrayList<ContactUsReplySection>()
    private var binding: FragmentContactUsReplyBinding? = null

    // Paging cursor for the next request; "-1" means there are no more pages
    private var cursor: String? = null

    private fun requestContactUsReplyListTask() {
        lifecycleScope.launch {
            val response = ContactUsReplyApi().getReplyList(cursor).toApiResponse()

            when (response.status) {
                Status.SUCCESS -> {
                    // Missing entity or data ends the coroutine without changing sections, cursor,
                    // the unread flag or the badge.
                    val responseEntity = response.data as ResponseEntity? ?: return@launch
                    val data = responseEntity.data as ContactUsReplyData? ?: return@launch

                    AppSettings.unreadReply.set(false)
                    BadgeManager.get().isVisible = false

                    // Cursor is null only before a response has stored one, so later pages append
                    // to the sections instead of replacing them.
                    if (cursor == null) {
                        sections.clear()
                    }

                    for (group in data.groups) {
                        val title = group.header.title
                        val subtitle = group.header.subtitle

                        val items = group.replies.map {
                            ContactUsReplyItem(it.content, it.time, it.sender)
                        }

                        sections.add(ContactUsReplySection(title, subtitle, items))
                    }

                    // Stored before hasMore is derived and before the listener can fire again,
                    // because the next request reads this field.
                    cursor = responseEntity.nextId
                    val hasMore = cursor != "-1"

                    // The empty message appears only when the last page is reached with no
                    // sections. For example, a first response with nextId "-1" and no groups shows
                    // it.
                    if (!hasMore && sections.isEmpty()) {
                        showEmptyMessage(getString(R.string.SeldeNor_string00000610))
                    } else {
                        showList()
                    }

                    binding?.recyclerView?.let {
                        (it.adapter as ContactUsReplyAdapter).apply {
                            footerState.hasMore = hasMore
                            // A full refresh is used because sections may have been cleared as
                            // well as appended.
                            notifyDataSetChanged()
                        }

                        // Registered again after every success, so scrolling requests the page at
                        // the newly stored cursor.
                        it.setCustomRecyclerViewScrollListener {
                            requestContactUsReplyListTask()
                        }
                    }
                }
                Status.ERROR_TYPE -> {
                    binding?.recyclerView?.let {
                        (it.adapter as ContactUsReplyAdapter?)?.apply {
                            // After a failure this stops further load-more attempts and hides the
                            // footer. The cursor keeps its last value.
                            loadMoreState.isDone = true
                            footerState.hasMore = false
                            notifyDataSetChanged()
                        }
                    }

                    showFailure(response.errorType, true)
                }
                Status.API_ERROR -> {
                    binding?.recyclerView?.let {
                        (it.adapter as ContactUsReplyAdapter?)?.apply {
                            loadMoreState.isDone = true
                            footerState.hasMore = false
                            notifyDataSetChanged()
                        }
                    }

                    // API errors show the response code and message, while the branch above passes
                    // an error type instead.
                    showApiError(response.code, response.message)
                }
            }
        }
    }
}
