/*
 * Kind of a chat message, with the number that the chat server sends and takes in a message's
 * type field (the room sends text as 1, photos as 3, voice as 4 and video as 5). The names in the
 * companion are the names other screens use for the same kinds: they are the same entries, so a
 * message read from the server matches whichever name a screen tests it against.
 */
package com.seldenor.webservice.api.chat

enum class ChatMsgType(val value: Int) {
    TYPE_TEXT(1),
    TYPE_GIFT(2),
    TYPE_PHOTO(3),
    TYPE_AUDIO(4),
    TYPE_VIDEO(5),
    TYPE_CARD(6),
    TYPE_ADMIN(7),
    TYPE_NONE(0),
    TYPE_STICKER(8),
    TYPE_BOOM(9),
    TYPE_DYNAMIC(10),
    TYPE_HTML(11),
    TYPE_REMIND(12);

    fun code(): Int = value

    companion object {
        @JvmField val TYPE_MSG = TYPE_TEXT
        @JvmField val TYPE_IMAGE = TYPE_PHOTO
        @JvmField val TYPE_PIC = TYPE_PHOTO
        @JvmField val TYPE_ALBUM = TYPE_PHOTO
        @JvmField val TYPE_PHOTO_FOLDER = TYPE_PHOTO
        @JvmField val TEXT = TYPE_TEXT
        @JvmField val MSG = TYPE_TEXT
        @JvmField val LOCAL_PIC = TYPE_PHOTO
        @JvmField val VOICE = TYPE_AUDIO
        @JvmField val LOCAL_VIDEO = TYPE_VIDEO
        @JvmField val GIFT = TYPE_GIFT
        @JvmField val ADMIN = TYPE_ADMIN
        @JvmField val ADMIN_MSG = TYPE_ADMIN

        /** The kind for a number from the server; an unknown number gives TYPE_NONE. */
        @JvmStatic
        fun fromValue(value: Int): ChatMsgType = entries.firstOrNull { it.value == value } ?: TYPE_NONE
    }
}
