/*
 * Routes a two-argument callback by kind, casting owner and target to the types that kind expects.
 * Kind 0 treats the arguments as a user entity and an action string from a lobby list, then either
 * launches a follow request in the fragment's lifecycle scope or opens that user's profile. Any
 * other kind shows the profile editor from the activity and hands its dismissal to the upload
 * action.
 */
package com.seldenor.activity.home

import androidx.lifecycle.lifecycleScope
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import kotlinx.coroutines.launch

class HomeCallbackWrapper(val kind: Int, val owner: Any, val target: Any) : Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // LobbyLocationFragment
                val fragment = owner as LobbyLocationFragment
                val view = target as CustomRecyclerView
                val item = p1 as UserSimpleEntity
                val action = p2 as String
                // Any other action string opens the profile.
                if (action == "ACTION_FOLLOW") {
                    fragment.lifecycleScope.launch {
                        fragment.attentionUser(item, view)
                    }
                } else {
                    AppNavigationHelper.openProfile(view.context, item.userNo)
                }
            }
            else -> {
                // HomeActivity
                val activity = owner as HomeActivity
                val action = target as UploadPicAction
                EditProfileFragment().also {
                    it.dismissCallback = { OnDismissInvoker(action).invoke() }
                }.show(activity.supportFragmentManager, EditProfileFragment::class.java.simpleName)
            }
        }
    }
}
