/*
 * Handles the image-source dialog for RegisterActivity: item 0 opens the camera, item 1 goes
 * through ensureImagePermission, and any other index does nothing.
 */
package com.seldenor.activity.login

import android.content.DialogInterface

class ImagePickerDialogListener(private val activity: RegisterActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> activity.imageIntentUtil.openCamera()
            1 -> activity.imageIntentUtil.ensureImagePermission()
            else -> {}
        }
    }
}
