/*
 * Routes each click on the profile screen to one behavior picked by the action code fixed at
 * construction. It can page the picture pager, open guardian info or chat, show the edit dialog,
 * or toggle follow state. Any other code closes the screen.
 */
package com.seldenor.activity.profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.launch

class ProfileActionClickListener(val activity: ProfileActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // page to the previous picture
            1 -> {
                // Steps back without animation. At page 0 the target -1 is clamped to 0, so the
                // pager stays put.
                activity.binding.pager.setCurrentItem((activity.binding.pager.currentItem - 1).coerceAtLeast(0), false)
            }

            // page to the next picture
            2 -> {
                val lastPage = activity.userData.pic.lastIndex
                // Clamped to the last picture: with three pictures lastIndex is 2, so a click on
                // page 2 asks for 3 and stays on 2.
                activity.binding.pager.setCurrentItem((activity.binding.pager.currentItem + 1).coerceAtMost(lastPage), false)
            }

            // open guardian info, falling back to the logged-in user
            3 -> {
                // The viewed user's number wins, then the logged-in user's, then an empty string
                // when neither is known.
                val userNo = activity.userNo ?: LoginRepository.loginInfo?.userNo ?: ""
                val entity = activity.userData
                AppNavigationHelper.openGuardianInfo(activity, userNo, entity.pic.first().path)
            }

            // like or stop following the user
            0 -> {
                activity.setLoading(false)

                val entity = activity.userData
                // A followed user is unfollowed, otherwise liked. The request runs in
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                if (entity.isAttention) activity.lifecycleScope.launch { activity.requestRemoveAttentionTask() }
                else activity.lifecycleScope.launch { activity.requestLikeTask() }
            }

            // edit the profile
            4 -> {
                EditProfileFragment().show(activity.supportFragmentManager, EditProfileFragment::class.java.simpleName)
            }

            // open the chat room
            5 -> {
                AppNavigationHelper.openChatRoom(activity, activity.userNo!!)
            }

            else -> activity.finish()
        }
    }
}
