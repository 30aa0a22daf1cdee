/*
 * Models the JSON reply of an init call as Gson-mapped data classes, with InitEntity as the root
 * and small nested classes for its optional sections. Every class here implements Serializable, so
 * a parsed reply can go through Java serialization as one object graph. Nullable fields mark keys
 * or whole sections that the reply may leave out, and readers must handle null for them.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * aiChat is the only parameter without SerializedName, so Gson reads it from the JSON key aiChat,
 * its field name. jumpAttentionMsg is a var, so it can be changed after parsing.
 */
data class InitEntity(
        @SerializedName("age")
        val age: Int?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("pic")
        val pic: String?,
        @SerializedName("point")
        val point: Int?,
        @SerializedName("pointUrl")
        val pointUrl: String?,
        @SerializedName("userNO")
        val userNO: String?,
        @SerializedName("vip")
        val vip: Vip?,
        @SerializedName("boomJump")
        val boomJumpEntity: BoomJumpEntity?,
        @SerializedName("contactUsReplyUnRead")
        val contactUsReplyUnRead: Int,
        @SerializedName("jumpStars")
        val jumpStars: Boolean,
        @SerializedName("jumpUploadPic")
        val jumpUploadPic: Boolean,
        @SerializedName("PDAdd")
        val PDAdd: PDAddEntity?,
        @SerializedName("datingApplyUnRead")
        val datingApplyUnRead: Int,
        @SerializedName("dynamicNoticeUnRead")
        val dynamicNoticeUnRead: Int,
        @SerializedName("inviteFriend")
        val inviteFriend: InviteEntity?,
        @SerializedName("real")
        val real: Int,
        @SerializedName("jumpUploadRealPic")
        val jumpUploadRealPic: Boolean?,
        @SerializedName("jumpAttentionMsg")
        var jumpAttentionMsg: Boolean?,
        @SerializedName("honey")
        val honey: Int,
        @SerializedName("integral")
        val integral: Int,
        @SerializedName("agent")
        val agent: Boolean?,
        @SerializedName("boost")
        val boost: BoomEntity?,
        @SerializedName("fans")
        val fans: FansInfoEntity?,
        @SerializedName("lowPricePDCodeVIP")
        val lowPricePDCodeVIP: String?,
        @SerializedName("mission")
        val mission: List<MissionEntity>?,
        @SerializedName("showCallList")
        val showCallList: Boolean,
        @SerializedName("defaultIndex")
        val defaultIndex: Int,
        @SerializedName("showCallCtrl")
        val showCallCtrl: Boolean?,
        @SerializedName("agoraCertificate")
        val agoraCertificate: String?,
        @SerializedName("boomVoice")
        val boomVoice: BoomVoiceEntity?,
        val aiChat: Boolean?,
        @SerializedName("activity_popup")
        val activityPopup: ActivityPopupEntity?,
        @SerializedName("pic_frame")
        val picFrame: String?

) : Serializable {
    /** How many boosts a VIP / other user may use (boostLimit); 0 when the reply has none. */
    @SerializedName("vipBoostLimit")
    val vipBoostLimit: Int = 0
    // Like vipBoostLimit, this property is declared in the class body, not the primary
    // constructor. The generated equals, hashCode and toString therefore ignore it, and copy()
    // runs the initializer again: a parsed reply with boostLimit 5 gives a copy with boostLimit 0.
    @SerializedName("boostLimit")
    val boostLimit: Int = 0

    // Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses
    // that constructor, so a missing key keeps its default, such as show = false and word = null.
    data class InviteEntity(
            @SerializedName("show")
            val show: Boolean = false,
            @SerializedName("word")
            val word: String? = null,
            @SerializedName("url")
            val url: String? = null
    ) : Serializable

    // Unlike most fields here, close and jump are var, so code can flip these flags on the parsed
    // object after parsing.
    data class BoomJumpEntity(
            @SerializedName("close")
            var close: Boolean = false,
            @SerializedName("jump")
            var jump: Boolean = false
    ) : Serializable

    // Only a show flag is carried, and it is false unless the reply sets it.
    data class BoomVoiceEntity(
            @SerializedName("show")
            val show: Boolean = false
    ) : Serializable

    // price is a Long while count is an Int, so a price beyond Int range still parses without
    // overflow.
    data class BoomEntity(
            @SerializedName("show")
            val show: Boolean = false,
            @SerializedName("honey")
            val honey: Int = 0,
            @SerializedName("showEndTs")
            val showEndTs: Long = 0,
            /** Boosts used so far and the price of the next one (0 = free). */
            @SerializedName("count")
            val count: Int = 0,
            @SerializedName("price")
            val price: Long = 0
    ) : Serializable

    // Both the list and each entry may be null, so readers must check both. Nothing ties count to
    // the size of pic.
    data class FansInfoEntity(
            @SerializedName("count")
            val count: Int = 0,
            @SerializedName("pic")
            val pic: List<String?>? = null
    ) : Serializable

    // url, title and icon default to null, so an entry that carries only show still parses.
    data class MissionEntity(
            @SerializedName("show")
            val show: Boolean = false,
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("icon")
            val icon: String? = null
    ) : Serializable

    // Same show-plus-word shape as InviteEntity, but without a url.
    data class PDAddEntity(
            @SerializedName("show")
            val show: Boolean = false,
            @SerializedName("word")
            val word: String? = null
    ) : Serializable
}
