/*
 * Acts on the choice made in the post screen's image dialog: index 0 opens the camera, index 1
 * goes through the image permission check, and any other index does nothing.
 */
package com.seldenor.activity.timeline

import android.content.DialogInterface

class PostImageDialogListener(
    private val activity: PostActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = when (which) {
        0 -> activity.imageIntentUtil.openCamera()
        1 -> activity.imageIntentUtil.ensureImagePermission()
        else -> Unit
    }
}
