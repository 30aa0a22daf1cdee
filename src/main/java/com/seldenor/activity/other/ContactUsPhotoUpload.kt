/*
 * Uploads one photo's bytes, stores the returned URL on that `Photo`, then checks whether every
 * entry in `photoItems` has a URL. Each upload makes this check, so only the call that finds none
 * missing submits the form. The form sends nickname and email in default mode only, plus the
 * content and the joined photo list. On success it shows a toast and closes the activity.
 */
package com.seldenor.activity.other

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.contact.ContactUsApi
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.Status

fun ContactUsActivity.uploadPhotoAndCheck(data: ByteArray, photo: Photo) = lifecycleScope.launch {
    // The bytes are sent as a raw binary/octet-stream body.
    val result = ContactUsApi().reportUpImg(data.toRequestBody("binary/octet-stream".toMediaTypeOrNull())).body()
    // A response without data leaves the URL null, so this call stops at the check below.
    photo.uploadUrl = result.data?.data?.picUrl
    // Wait until every photo has been uploaded before sending the request
    photoItems.forEach {
        if (it.uploadUrl.isNullOrEmpty()) {
            if (photo.uploadUrl.isNullOrEmpty()) dismissProgressDialog()
            return@launch
        }
    }
    lifecycleScope.launch { applyRequest() }
}

/**
 * Sends the form (nickname and email in default mode only, the content and the uploaded photos
 * joined); on success a toast shows and the activity closes.
 */
suspend fun ContactUsActivity.applyRequest() {
    // 判断界面模式
    val nickname = if (modeFlag.value != ContactUsActivity.DEFAULT_MODE) null
    else binding.activityContactUsNicknameEditText.text.toString()
    val email = if (modeFlag.value != ContactUsActivity.DEFAULT_MODE) null
    else binding.activityContactUsEmailEditText.text.toString()
    val content = binding.activityContactUsContentEditText.text.toString()
    setLoading(false)
    // Null when no photos were picked. Otherwise entries are joined with the default ", "
    // separator.
    val photoList = if (photoItems.isNotEmpty()) photoItems.joinToString { it.uploadUrl.orEmpty() } else null
    val resultX = ContactUsApi().applyRequest(nickname, email, content, photoList).body()
    dismissProgressDialog()
    when (resultX.status) {
        // The toast is shown first, then the activity finishes.
        Status.SUCCESS -> Toast.makeText(this@applyRequest, R.string.SeldeNor_string00000188, Toast.LENGTH_SHORT).show().also { finish() }
        // 失败处理
        Status.FAILURE -> showError(resultX.errorMessage, true)
        Status.ERROR -> AppNavigationHelper.handleApiError(this@applyRequest, resultX.code, resultX.message)
    }
}
