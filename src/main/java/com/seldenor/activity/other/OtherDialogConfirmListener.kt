/*
 * Handles confirmation by ignoring both the dialog and string arguments and calling deleteAccount
 * on the fragment's HomeNavigationViewModel.
 */
package com.seldenor.activity.other

import android.content.DialogInterface
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel

class OtherDialogConfirmListener(private val fragment: OtherFragment) :
    Function2<DialogInterface, String, Unit> {

    override fun invoke(p1: DialogInterface, p2: String) {
        (fragment.viewModel.value as HomeNavigationViewModel).deleteAccount()
    }
}
