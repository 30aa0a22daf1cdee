/*
 * Describes one chat list row. Gson fills the annotated fields from JSON, while the transient
 * fields hold display state that is set afterwards through the public properties.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient

/**
 * Gson's default exclusion and Java serialization both skip the transient fields. They are still
 * constructor parameters, though, so the generated equals, hashCode and copy include them, and
 * toggling isSelected or renaming otherNickname changes equality.
 */
data class ChatListItemEntity(
    @SerializedName("favorite")
    var favorite: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("otherUId")
    val otherUId: String,
    @SerializedName("self")
    private val self: Int,
    @SerializedName("ts")
    val ts: Long,
    @SerializedName("type")
    private val type: Int,
    @SerializedName("uId")
    val uId: String,
    @SerializedName("unread")
    var unread: Int,
    @Transient
    private var _isSelected: Boolean = false,
    @Transient
    private var _otherNickname: String = "",
    @Transient
    private var _otherPhotoUrl: String = "",
    @Transient
    private val _picFrame: String? = null,
    @Transient
    private val _isReal: Boolean = false
) : Serializable {
    /** The names the chat list's handlers use for the partner, the pin flag and the unread count. */
    fun getUserId(): String = otherUId

    fun getPinState(): Int = favorite

    fun setUnreadCount(count: Int) {
        unread = count
    }

    /**
     * These properties only forward to the private backing fields; _picFrame and _isReal have no
     * accessor here.
     */
    var isSelected: Boolean
        get() = _isSelected
        set(value) {
            _isSelected = value
        }

    var otherNickname: String
        get() = _otherNickname
        set(value) {
            _otherNickname = value
        }

    var otherPhotoUrl: String
        get() = _otherPhotoUrl
        set(value) {
            _otherPhotoUrl = value
        }
}
