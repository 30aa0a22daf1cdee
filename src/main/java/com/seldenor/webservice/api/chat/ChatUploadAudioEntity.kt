package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

/**
 * 上傳錄音檔 回應資料
 *
 * @param playTime 錄音檔長度
 * @param url 錄音檔網址
 */
data class ChatUploadAudioEntity(
    @SerializedName("playTime") val playTime: Int,
    @SerializedName("url") val url: String,
)
