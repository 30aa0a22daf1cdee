/*
 * Acts on the choice from a photo options dialog, for contact-us when kind is 0 and for the report
 * fragment otherwise. Choice 0 opens the camera, 1 checks image permission and 2 removes the photo
 * at position; other indexes are ignored.
 */
package com.seldenor.activity.other

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.activity.profile.report.ReportFragment

class DialogChoiceListener(val recyclerView: RecyclerView, val position: Int, val kind: Int, val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val arg0 = target as ContactUsActivity
                when (which) {
                    0 -> {
                        arg0.getPresenter().openCamera()
                    }
                    1 -> {
                        arg0.getPresenter().ensureImagePermission()
                    }
                    2 -> {
                        // position must still be a valid index, or removeAt throws
                        // IndexOutOfBoundsException. The whole data set is then refreshed, because
                        // the indexes after it shift.
                        arg0.photoItems.removeAt(position)
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                    else -> {

                    }
                }
            }
            else -> {
                val arg0 = target as ReportFragment
                when (which) {
                    0 -> {
                        arg0.imageIntentUtil.openCamera()
                    }
                    1 -> {
                        arg0.imageIntentUtil.ensureImagePermission()
                    }
                    2 -> {
                        // Follows the same removal rule as the contact-us branch, on the report photos.
                        arg0.photos.removeAt(position)
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
