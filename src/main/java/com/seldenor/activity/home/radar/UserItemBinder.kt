/*
 * Click handler of a user row in the search and radar grids: opens the tapped user's profile.
 * kind names the grid (1 recommended users, 2 search results); both open the profile.
 */
package com.seldenor.activity.home.radar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.lobby.UserSimpleEntity

class UserItemBinder(val recyclerView: RecyclerView, val kind: Int) : (View, UserSimpleEntity) -> Unit {
    override fun invoke(view: View, item: UserSimpleEntity) {
        AppNavigationHelper.openProfile(recyclerView.context, item.userNo)
    }
}
