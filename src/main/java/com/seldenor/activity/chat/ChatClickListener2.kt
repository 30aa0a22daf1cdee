/*
 * One click listener serving three targets, chosen by type. Type 0 hides a ConstraintLayout, type
 * 1 closes the photo preview, and any other type finishes VideoActivity.
 */
package com.seldenor.activity.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.util.extension.gone

class ChatClickListener2(val target : Any, val type : Int) : View.OnClickListener {

    override fun onClick(view : View): Unit {
        // target must match type; a mismatched pair throws ClassCastException on the cast.
        when(type){
            0 -> {
                val layout = target as ConstraintLayout
                // Any running animation is cancelled so it cannot act on the layout after it is
                // hidden.
                layout.animate().cancel()
                layout.gone()
            }
            1 -> {
                val fragment = target as PreviewPhotoFragment
                val listener = fragment.listener

                // Without a listener, the back stack is popped through the fragment's own host
                // activity.
                if (listener == null) {
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                } else {
                    (listener as ChatRoomActivity).supportFragmentManager.popBackStack()
                }
            }
            else -> {
                val activity = target as VideoActivity
                activity.finish()
            }
        }
    }
}
