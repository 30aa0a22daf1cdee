/*
 * One lobby list entry parsed by Gson, with nested picList, tag and voiceBrief objects. Every
 * parameter has a default, so Kotlin emits a no-arg constructor. Keys missing from the JSON keep
 * those defaults, such as "" or an empty nested object. An explicit JSON null still yields null.
 */
package com.seldenor.webservice.api.lobby

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LobbyListItemEntity(
        @SerializedName("age")
        val age: String? = "",
        @SerializedName("nickname")
        val nickname: String? = "",
        @SerializedName("online")
        val online: Boolean? = false,
        @SerializedName("picList")
        val picList: PicList? = PicList(),
        @SerializedName("showCallBtn")
        val showCallBtn: Int? = 0,
        @SerializedName("tag")
        val tag: Tag? = Tag(),
        @SerializedName("userNO")
        val userNO: String? = "",
        @SerializedName("voiceBrief")
        val voiceBrief: VoiceBrief? = VoiceBrief(),
        @kotlin.jvm.Transient
        var isVoicePlaying: Boolean = false
) : Serializable {
    data class PicList(
            @SerializedName("cover")
            val cover: Boolean? = false,
            @SerializedName("path")
            val path: String? = ""
    ) : Serializable

    data class Tag(
            @SerializedName("show")
            val show: Boolean? = false,
            @SerializedName("showWord")
            val showWord: String? = ""
    ) : Serializable

    data class VoiceBrief(
            @SerializedName("path")
            val path: String? = ""
    ) : Serializable
}
