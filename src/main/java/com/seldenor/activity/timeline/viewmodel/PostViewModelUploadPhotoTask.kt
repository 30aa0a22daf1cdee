/*
 * Uploads the file through uploadImage and passes the unwrapped response into
 * viewModel.errorMessage.
 */
package com.seldenor.activity.timeline.viewmodel

import com.seldenor.webservice.api.dynamic.TimelineRequests
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

internal class PostViewModelUploadPhotoTask(
    private val viewModel: PostViewModel,
    private val file: File
) {

    suspend fun execute() {
        // The request body reads the file only when the request is written, so the file must still
        // exist then. toMediaTypeOrNull yields null if the type string cannot be parsed.
        viewModel.errorMessage.postValue(
            TimelineRequests().uploadImage(
                file.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
            ).unwrap()
        )
    }

}
