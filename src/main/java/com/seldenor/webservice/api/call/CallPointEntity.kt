/*
 * Gson model of honey settings for chat, video calls and voice calls, each held in one
 * SettingEntity; all classes are Serializable for Java serialization.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CallPointEntity(
    @SerializedName("settingHoney")
    val settingHoney: SettingHoney? = null


) : Serializable {

    /**
     * Any of the three may be null when its key is absent.
     */
    data class SettingHoney(

        @SerializedName("chat")
        val chat: SettingEntity? = null,

        @SerializedName("video_call")
        val videoCall: SettingEntity? = null,

        @SerializedName("voice_call")
        val voiceCall: SettingEntity? = null
    ) : Serializable

    /**
     * honey and no are declared non-null Int with default 0, unlike the nullable word.
     */
    data class SettingEntity(
        @SerializedName("honey")
        val honey: Int = 0,

        @SerializedName("no")
        val no: Int = 0,

        @SerializedName("word")
        val word: String? = ""
    ) : Serializable

}
