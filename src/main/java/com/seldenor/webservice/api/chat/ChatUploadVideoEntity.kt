package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

/**
 * 上傳影片 回應資料
 *
 * @param picUrl 影片封面圖片網址
 * @param playTime 影片長度
 * @param videoUrl 影片網址
 */
data class ChatUploadVideoEntity(
    @SerializedName("picUrl") val picUrl: String,
    @SerializedName("playTime") val playTime: Int,
    @SerializedName("videoUrl") val videoUrl: String,
)
