/*
 * Starts a call for a clicked lobby item. Without a valid email it starts the call at once;
 * otherwise it opens the fragment's call dialog in a coroutine.
 */
package com.seldenor.activity.home.lobby

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.lobby.LobbyListItemEntity
import kotlinx.coroutines.launch

class CallClickHandler(val recyclerView: CustomRecyclerView, val fragment: UserListFragment) :
    (Any?) -> Unit {

    override fun invoke(res: Any?) {
        res as LobbyListItemEntity

        // Both showCallBtn and userNO must be non-null, or the !! throws.
        val option = res.showCallBtn!!

        when {
            LoginRepository.hasValidEmail().not() -> {
                AppNavigationHelper.startCall(recyclerView.context, option, res.userNO!!)
            }

            else -> {
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.showCallDialog(res.userNO!!, option)
                }
            }
        }
    }
}
