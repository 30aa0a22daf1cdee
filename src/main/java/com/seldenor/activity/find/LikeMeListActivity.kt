/*
 * Gives the shared list screen its title string and requests each page from
 * ProfileApi().fetchLikeMe, passing the page token through unchanged.
 */
package com.seldenor.activity.find

import com.seldenor.R
import com.seldenor.webservice.api.profile.ProfileApiClient as ProfileApi
import unnamed.ApiResult as ApiResponse

class LikeMeListActivity: BaseLikeUserListActivity() {
    override fun getTitleRes(): Int = R.string.SeldeNor_string00000405

    override suspend fun fetchListPage(token: String?): ApiResponse<*> {
        return ProfileApi().fetchLikeMe(token)
    }
}
