/*
 * Gson model for a user entry in a lobby list, with profile fields read from JSON. Fields marked
 * transient hold client-side state such as photo index, voice playback and back-button flags;
 * these are not read from JSON. The hand-written equals and hashCode cover both kinds of field.
 */
package com.seldenor.webservice.api.lobby

import com.seldenor.webservice.api.profile.ProfileEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserSimpleEntity : Serializable {
    @SerializedName("age")
    var age: String? = null

    /**
     * The transient field is skipped by Gson and by Java serialization, so after deserialization
     * it keeps its initial value.
     */
    @Transient
    var canBack = false

    @Transient
    var currentPhotoIndex = 0

    @SerializedName("isAttention")
    var isAttention = false

    @Transient
    var isVoicePlaying = false

    @SerializedName("km")
    var km: String? = null

    /**
     * Nullable, so null means the JSON had no "new" key.
     */
    @SerializedName("new")
    var new: Boolean? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("online")
    var online: Boolean? = null

    @SerializedName("pic")
    var pic: String? = null

    @SerializedName("picList")
    var picList: List<ProfileEntity.Pic>? = null

    @SerializedName("real")
    var real: String? = null

    /**
     * Integer flag taken as it arrives, and null when absent.
     */
    @SerializedName("showCallBtn")
    var showCallBtn: Int? = null

    @Transient
    var showBack: Boolean = false

    @SerializedName("tag")
    var tag: TagShowEntity? = null

    @SerializedName("userNO")
    var userNo: String? = null

    @SerializedName("voiceBrief")
    var voiceBrief: ProfileEntity.VoiceBrief? = null

    @SerializedName("zodiac")
    var zodiac: String? = null

    /**
     * Only ever sets the flag to true; nothing in this class clears it again.
     */
    fun markAttention() {
        isAttention = true
    }

    /**
     * Compares transient view state as well as JSON fields. The same user with a different
     * currentPhotoIndex or isVoicePlaying is therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSimpleEntity) return false
        return nickname == other.nickname && online == other.online && pic == other.pic && picList == other.picList && userNo == other.userNo && age == other.age && new == other.new && km == other.km && isAttention == other.isAttention && real == other.real && showCallBtn == other.showCallBtn && tag == other.tag && voiceBrief == other.voiceBrief && zodiac == other.zodiac && currentPhotoIndex == other.currentPhotoIndex && showBack == other.showBack && canBack == other.canBack && isVoicePlaying == other.isVoicePlaying
    }

    /**
     * Mixes every field compared in equals with the 31-multiplier pattern. Nullable fields use
     * Kotlin's null-safe hashCode, which gives 0 for null. Fields like isAttention are mutable, so
     * changing one after the object is put in a hashed collection alters its hash.
     */
    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + online.hashCode()
        result = 31 * result + pic.hashCode()
        result = 31 * result + picList.hashCode()
        result = 31 * result + userNo.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + new.hashCode()
        result = 31 * result + km.hashCode()
        result = 31 * result + isAttention.hashCode()
        result = 31 * result + real.hashCode()
        result = 31 * result + showCallBtn.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + voiceBrief.hashCode()
        result = 31 * result + zodiac.hashCode()
        // Constant term: it adds the same amount for every object, so equal objects still hash
        // alike.
        result = 31 * result + false.hashCode()
        // The Int is added directly. For example, index 2 adds 2 after the running result is
        // multiplied by 31.
        result = 31 * result + currentPhotoIndex
        result = 31 * result + false.hashCode()
        result = 31 * result + showBack.hashCode()
        result = 31 * result + canBack.hashCode()
        result = 31 * result + isVoicePlaying.hashCode()
        return result
    }

    /**
     * Also prints isSelected and isPreload as fixed false literals, since the class has no such
     * fields.
     */
    override fun toString(): String {
        return "UserSimpleEntity(nickname=$nickname, online=$online, pic=$pic, picList=$picList, userNo=$userNo, age=$age, new=$new, km=$km, isAttention=$isAttention, real=$real, showCallBtn=$showCallBtn, tag=$tag, voiceBrief=$voiceBrief, zodiac=$zodiac, isSelected=false, currentPhotoIndex=$currentPhotoIndex, isPreload=false, showBack=$showBack, canBack=$canBack, isVoicePlaying=$isVoicePlaying)"
    }

    /**
     * The show flag defaults to false but is nullable, so it can be null when JSON sets it to
     * null.
     */
    data class TagShowEntity(
        @SerializedName("show") val show: Boolean? = false,
        @SerializedName("showWord") val showWord: String? = null,
        @SerializedName("showImg") val showImg: String? = null
    ) : Serializable
}
