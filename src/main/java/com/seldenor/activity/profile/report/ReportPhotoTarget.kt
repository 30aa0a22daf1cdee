/*
 * Glide target that receives one photo as bytes, uploads them and stores the returned picture URL
 * on that ReportPhoto. After each upload it checks the fragment's whole photo list. When every
 * photo has a non-empty URL, it sends the report built from the fragment's fields and shows the
 * outcome. Otherwise it only hides the loading indicator, so the upload that completes the set is
 * the one that submits.
 */
package com.seldenor.activity.profile.report

import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.contact.ContactUsApi
import com.seldenor.webservice.api.contact.ContactUsPhotoEntity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ReportPhotoTarget(
    private val fragment: ReportFragment,
    private val photo: ReportPhoto
) : CustomTarget<ByteArray>() {
    override fun onResourceReady(
        resource: ByteArray,
        transition: Transition<in ByteArray>?
    ) {
        // load photo 成功後取得 byte[]
        fragment.lifecycleScope.launch {
            val api = ContactUsApi()

            // 上傳圖片，並把 upload url 保存起來
            val apiResult = api.reportUpImg(resource.toRequestBody("binary/octet-stream".toMediaTypeOrNull()))
                .result()
            // A null response or missing data leaves uploadUrl null, which keeps the all-uploaded
            // check below false.
            @Suppress("UNCHECKED_CAST")
            photo.uploadUrl = (apiResult.data as ResponseEntity<ContactUsPhotoEntity>?)
                ?.data?.picUrl

            // 若其他圖片已上傳成功，就可以進行檢舉舉報了
            val uploaded = fragment.photos.isNullOrEmpty() || fragment.photos.all {
                !it.uploadUrl.isNullOrEmpty()
            }
            if (uploaded) {
                fragment.requestReportTask()
            } else {
                // At least one photo still lacks a URL, so this callback sends no report.
                fragment.hideLoading()
            }
        }
    }

    /**
     * There is nothing to release, because the bytes are used up in onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.hideLoading()
    }

}
