/*
 * Follows a lobby user by sending an attentionAdd request, shows ERROR and SERVER_ERROR results
 * through the fragment's error displays, and on SUCCESS marks the item and redraws the whole list.
 */
package com.seldenor.activity.home

import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import unnamed.Status

suspend fun LobbyLocationFragment.attentionUser(
    item: UserSimpleEntity,
    recyclerView: CustomRecyclerView
) {
    // userNo must be non-null; otherwise the !! throws before any request is sent.
    val response = com.seldenor.webservice.api.profile.ProfileApiClient().attentionAdd(item.userNo!!, 1, 1)
    val result = response.result()
    when (result.status) {
        Status.FAILURE -> showError(result.errorType!!, true)
        Status.ERROR -> showErrorDialog(result.message, result.code)
        Status.SUCCESS -> {
            item.markAttention()
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
