/*
 * Routes each LiveData value from the post screen's view model to a handler picked by the kind
 * fixed at construction, so one class serves several streams and each value's cast must match its
 * kind. Posting runs in order: an image-check result either starts the photo upload or shows a
 * toast, the upload result passes the typed text and image URL to publishPost, and the publish
 * result closes the screen. ApiResult values branch on the ordinal of their status: 0 moves on, 1
 * shows the message, 2 hands the error and code to AppNavigationHelper.
 */
package com.seldenor.activity.timeline

import android.widget.EditText
import android.widget.Toast
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.Observer
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.PostTipInfoEntity
import com.seldenor.webservice.api.profile.UploadImageEntity
import unnamed.ApiResult

class PostActivityObserver(private val activity: PostActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(input: Any?) {
        when (kind) {
            KIND_CHECK_IMAGE -> observeCheckImage(input as String?)
            KIND_CHECK_PERMISSION -> observeCheckPermission(input as Boolean)
            KIND_GET_POST_TIP_INFO -> observeGetPostTipInfo(input as ApiResult<*>)
            KIND_UPLOAD_PHOTO -> observeUploadImageResult(input as ApiResult<*>)
            else -> observePostResult(input as ApiResult<*>)
        }
    }

    private fun observeCheckImage(errorMessage: String?) {
        // A null or empty message means the image passed; imageFile must then be non-null, or the
        // !! throws.
        if (errorMessage.isNullOrEmpty()) {
            activity.showLoadingDialog(false)
            activity.viewModel.uploadPhoto(activity.imageFile!!)
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeUploadImageResult(input: ApiResult<*>) {
        when (input.status.ordinal) {
            0 -> {
                val text = (activity.binding.a_4 as EditText).text.toString()
                // A missing response or URL gives an empty string, so the post is published
                // without an image.
                val uploadResponse = input.data as ResponseEntity<*>?
                val imageResult = uploadResponse?.result as UploadImageEntity?
                val image = imageResult?.picUrl ?: ""

                activity.viewModel.publishPost(text, image)
            }

            1 -> {
                // On success the loading dialog stays up because publishing continues; it is
                // closed here only on failure, and otherwise by observePostResult.
                activity.hideLoadingDialog()
                activity.showErrorMessage(input.message, true)
            }

            2 -> {
                activity.hideLoadingDialog()
                AppNavigationHelper.handleApiError(activity, input.code, input.message)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun observeCheckPermission(isAllowedForNetwork: Boolean) {
        // A false value is ignored and shows nothing.
        if (isAllowedForNetwork) {
            a_2(
                activity, null, "", 0, null, null, null,
                TimelineActionHandler(activity, 0), null, null
            )
        }
    }

    private fun observePostResult(input: ApiResult<*>) {
        // Hidden before branching, so every outcome closes the dialog.
        activity.hideLoadingDialog()

        when (input.status.ordinal) {
            0 -> {
                Toast.makeText(activity, R.string.SeldeNor_string00000373, Toast.LENGTH_SHORT).show()
                activity.finish()
            }

            1 -> activity.showErrorMessage(input.message, true)
            2 -> AppNavigationHelper.handleApiError(activity, input.code, input.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun observeGetPostTipInfo(input: ApiResult<*>) {
        activity.hideLoadingDialog()

        when (input.status.ordinal) {
            0 -> {
                // Data must be non-null on success; the tip info is stored before showProvisionTip
                // runs because that call reads it from the activity.
                val result = (input.data!! as ResponseEntity<*>).result as PostTipInfoEntity?
                activity.postTipInfo = result
                activity.showProvisionTip()
            }

            1 -> activity.showErrorMessage(input.message, true)
            2 -> AppNavigationHelper.handleApiError(activity, input.code, input.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        private const val KIND_CHECK_IMAGE = 0
        private const val KIND_CHECK_PERMISSION = 1
        private const val KIND_GET_POST_TIP_INFO = 2
        private const val KIND_UPLOAD_PHOTO = 3
    }
}
