/*
 * Handles the preview screen's buttons. Action 0 uploads photoFile with ProfileApiClient.realUpImg
 * in a block passed to c0_2.o with q_2.i(viewModel), then passes the response's result to
 * viewModel.events.i. Any other action closes the screen.
 */
package com.seldenor.activity.profile.auth

import android.view.View
import androidx.lifecycle.q_2
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.c0_2

class PreviewButtonListener(val activity: RealAuthPreviewActivity, val action: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                activity.setLoading(isLoading = false)
                val viewModel = activity.viewModel
                // photoFile must be set before action 0 is clicked, or !! throws.
                val photoFile = activity.photoFile!!
                c0_2.o(q_2.i(viewModel), null) {
                    viewModel.events.apply {
                        i(ProfileApiClient().realUpImg(photoFile).data.result)
                    }
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
