/*
 * Applies the result of a request made from the grid screen. On success the activity's gridItem is
 * removed from items, the list is rebound and an ACTION_REFRESH_PROFILE broadcast is sent; every
 * status hides loading first.
 */
package com.seldenor.activity.timeline

import android.annotation.SuppressLint
import android.content.Intent
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.BroadcastReceiverHelper
import unnamed.ApiResult
import unnamed.Status

class TimelineGridResultHandler(private val activity: TimelineGridActivity) : (ApiResult<*>) -> Unit {

    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(result: ApiResult<*>): Unit = with(activity) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                gridItem?.let { items.remove(it) }
                binding.recyclerView.adapter?.notifyDataSetChanged()
                // The intent names BroadcastReceiverHelper as its class, so only that receiver
                // gets it.
                Intent(this, BroadcastReceiverHelper::class.java).run {
                    action = "ACTION_REFRESH_PROFILE"
                    sendBroadcast(this)
                }
            }
            // Errors leave items unchanged.
            Status.FAILURE -> {
                hideLoading()
                showErrorMessage(result.errorMessage, true)
            }
            Status.ERROR -> {
                hideLoading()
                AppNavigationHelper.handleApiError(this, result.code, result.message)
            }
        }
    }
}
