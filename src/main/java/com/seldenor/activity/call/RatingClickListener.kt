package com.seldenor.activity.call

import android.view.View

/**
 * Click handler for the rating controls: kind selects the vote value sent, -1, 1 or 0, to
 * isMuted.k and then to addLike together with the current callId.
 */
class RatingClickListener: View.OnClickListener {
    val fragment: CallRatingFragment
    val kind: Int

    constructor(fragment: CallRatingFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.viewModel.apply {
                isMuted.setValue(-1)
                // callId must already hold a value, because !! throws on null.
                addLike(-1, callId.value!!)
            }
            1 -> fragment.viewModel.apply {
                isMuted.setValue(1)
                addLike(1, callId.value!!)
            }
            else -> fragment.viewModel.apply {
                // Any kind other than 0 or 1 sends 0.
                isMuted.setValue(0)
                addLike(0, callId.value!!)
            }
        }
    }
}
