/*
 * Holds one picked photo; a null or empty uploadUrl marks it for upload on submit.
 */
package com.seldenor.activity.other

import android.net.Uri

data class Photo(
    var localUri: Uri?, // 本地路径
    var uploadUrl: String? = null // 上传地址
)
