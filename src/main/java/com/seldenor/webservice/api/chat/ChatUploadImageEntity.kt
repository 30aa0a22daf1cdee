package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

/**
 * 上傳圖片 回應資料
 *
 * @param url 圖片網址
 * @param encodeUrl 編碼後的圖片網址
 */
data class ChatUploadImageEntity(
    @SerializedName("url") val url: String?,
    @SerializedName("encodeUrl") val encodeUrl: String?,
)
