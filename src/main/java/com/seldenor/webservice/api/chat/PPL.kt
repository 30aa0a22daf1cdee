/*
 * Holds a user record decoded from JSON by Gson, with a nested picture record and an optional
 * SettingHoney value taken from the call API.
 */
package com.seldenor.webservice.api.chat

import com.seldenor.webservice.api.call.CallPointEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson binds each key named in SerializedName, so a Kotlin property can be renamed freely but
 * changing an annotation value changes the JSON it reads. Only settingHoney and picFrame are
 * nullable, and isVip, real and agent arrive as integers rather than booleans.
 */
data class PPL(
    @SerializedName("birthday") val birthday: String,
    @SerializedName("is_vip") val isVip: Int,
    @SerializedName("keyword_interest") val keywordInterest: String,
    @SerializedName("keyword_topic") val keywordTopic: String,
    @SerializedName("last_login_ts") val lastLoginTs: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("pic") val pic: Pic,
    @SerializedName("register_ts") val registerTs: String,
    @SerializedName("role") val role: String,
    @SerializedName("sex") val sex: String,
    @SerializedName("user_no") val userNo: String,
    @SerializedName("vip_ts") val vipTs: Long,
    @SerializedName("real") val real: Int,
    @SerializedName("agent") val agent: Int,
    @SerializedName("settingHoney") val settingHoney: CallPointEntity.SettingHoney?,
    @SerializedName("pic_frame") val picFrame: String?
) : Serializable {

    /** This user with new price settings (an updIntegralSetting event or call/getCallPoints). */
    fun withSettingHoney(settingHoney: CallPointEntity.SettingHoney?) = copy(settingHoney = settingHoney)

    /**
     * The keys 400, 720 and 90 are not legal Kotlin identifiers, so they bind to x-prefixed
     * properties; every property is var, so the record can be changed after decoding.
     */
    data class Pic(
        @SerializedName("no") var no: String,
        @SerializedName("status") var status: String,
        @SerializedName("400") var x400: String,
        @SerializedName("720") var x720: String,
        @SerializedName("90") var x90: String
    ) : Serializable
}
