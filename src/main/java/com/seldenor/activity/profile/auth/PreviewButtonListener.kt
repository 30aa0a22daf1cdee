/*
 * Handles the preview screen's buttons. Action 0 uploads photoFile with ProfileApiClient.realUpImg
 * in a block launched in viewModel.viewModelScope, then passes the response's result to
 * viewModel.events.postValue. Any other action closes the screen.
 */
package com.seldenor.activity.profile.auth

import android.view.View
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch

class PreviewButtonListener(val activity: RealAuthPreviewActivity, val action: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                activity.setLoading(false)
                val viewModel = activity.viewModel
                // photoFile must be set before action 0 is clicked, or !! throws.
                val photoFile = activity.photoFile!!
                viewModel.viewModelScope.launch {
                    viewModel.events.apply {
                        postValue(ProfileApiClient().realUpImg(photoFile))
                    }
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
