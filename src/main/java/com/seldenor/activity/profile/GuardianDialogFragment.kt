/*
 * Dialog shown when the user taps the first-guardian frame on their own profile: it tells about the
 * guardian and opens the guardian ranking of the own profile on confirm.
 */
package com.seldenor.activity.profile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper

class GuardianDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as ProfileActivity
        return AlertDialog.Builder(activity)
            .setTitle(R.string.guardianDialog_title)
            .setMessage(R.string.guardianDialog_message)
            .setPositiveButton(R.string.guardianDialog_openButton) { _, _ ->
                val data = activity.userData
                AppNavigationHelper.openGuardianInfo(activity, data.userNO, data.pic.firstOrNull()?.path ?: "")
            }
            .setNegativeButton(R.string.guardianDialog_closeButton, null)
            .create()
    }
}
