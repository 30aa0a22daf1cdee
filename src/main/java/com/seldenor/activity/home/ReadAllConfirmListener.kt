/*
 * Dialog callback that shows the activity's loading state and launches requestChatReadAllTask in
 * its lifecycleScope; the dialog and text arguments are never read.
 */
package com.seldenor.activity.home

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ReadAllConfirmListener(
    val activity: HomeActivity
) : (DialogInterface, String) -> Unit {
    override fun invoke(dialog: DialogInterface, text: String) {
        activity.showLoading(false)
        activity.lifecycleScope.launch {
            activity.requestChatReadAll()
        }
    }
}
