/*
 * Gson model for a user's search filter: an age range, keyword list, distance, call and chat
 * modes, the chosen setting numbers, and the option lists those settings come from. It implements
 * Serializable, as do its nested option types.
 */
package com.seldenor.webservice.api.lobby

import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and JSON fields
 * that are absent stay at 0 or null.
 */
data class SearchSettingEntity(
    @SerializedName("ageEnd") var ageEnd: Int = 0,
    @SerializedName("ageStart") var ageStart: Int = 0,
    @SerializedName("keyword") var keyword: ArrayList<AllKeywordEntity.KeywordItemEntity>? = null,
    @SerializedName("distance") var distance: Int = 0,
    @SerializedName("voiceCallModel") var voiceCallModel: Int = 0,
    @SerializedName("videoCallModel") var videoCallModel: Int = 0,
    @SerializedName("settingVideoCallNO") var settingVideoCallNO: Int = 0,
    @SerializedName("settingVoiceCallNO") var settingVoiceCallNO: Int = 0,
    @SerializedName("settingChatNO") var settingChatNO: Int = 0,
    @SerializedName("settingOption") var settingOption: SettingOptionEntity? = null
) : Serializable {
    /**
     * One selectable option, with a number, display text and an integer honey value.
     */
    data class SettingDetailEntity(
        @SerializedName("no") var no: Int = 0,
        @SerializedName("word") var word: String = "",
        @SerializedName("honey") var honey: Int = 0
    ) : Serializable

    /**
     * Separate option lists for video call, voice call and chat; each list may be null.
     */
    data class SettingOptionEntity(
        @SerializedName("settingVideoCall") var settingVideoCall: List<SettingDetailEntity>? = null,
        @SerializedName("settingVoiceCall") var settingVoiceCall: List<SettingDetailEntity>? = null,
        @SerializedName("settingChat") var settingChat: List<SettingDetailEntity>? = null
    ) : Serializable
}
