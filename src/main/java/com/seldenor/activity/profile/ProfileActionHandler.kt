/*
 * Handles two kinds of two-argument callbacks for ProfileActivity, chosen by type. Type 0 takes a
 * dialog and a string, dismisses the dialog, clears the loading state and launches
 * showBlockDialogBlock in the activity's lifecycleScope, which cancels that work when the activity
 * is destroyed. Any other type handles timeline grid item actions.
 */
package com.seldenor.activity.profile

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import kotlinx.coroutines.launch

class ProfileActionHandler(val activity: ProfileActivity, val type: Int) : Function2<Any, Any, Unit> {
    override fun invoke(t1: Any, t2: Any) {
        when (type) {
            0 -> {
                t1 as DialogInterface
                t2 as String

                t1.dismiss()
                activity.setLoading(false)

                activity.lifecycleScope.launch {
                    activity.showBlockDialogBlock(activity)
                }
            }
            else -> {
                t1 as TimelineGridItemEntity
                t2 as String

                // Only the photo-click action opens the grid screen, with the user number and the
                // nickname, where a null nickname is sent as ""; every other action string is
                // ignored.
                if (t2 == "ACTION_CLICK_PHOTO") {
                    val intent = Intent(activity, TimelineGridActivity::class.java)
                    val usrId = activity.userNo
                    val name = activity.userData.nickname ?: ""
                    intent.putExtra("INPUT_STRING_USER_NO", usrId)
                    intent.putExtra("INPUT_STRING_USER_NAME", name)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
