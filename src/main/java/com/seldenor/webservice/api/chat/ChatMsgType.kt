/*
 * Kind of a chat message, with the number that the chat server sends and takes in a message's
 * type field. The entries after TYPE_DYNAMIC are the names other screens use for the same kinds;
 * they carry the same numbers, and fromValue gives the first entry with a number.
 */
package com.seldenor.webservice.api.chat

enum class ChatMsgType(val value: Int) {
    TYPE_TEXT(1),
    TYPE_PHOTO(2),
    TYPE_AUDIO(3),
    TYPE_VIDEO(4),
    TYPE_GIFT(5),
    TYPE_CARD(6),
    TYPE_ADMIN(7),
    TYPE_NONE(0),
    TYPE_STICKER(8),
    TYPE_BOOM(9),
    TYPE_DYNAMIC(10),
    TYPE_HTML(11),
    TYPE_REMIND(12),
    TYPE_MSG(1),
    TYPE_IMAGE(2),
    TYPE_PIC(2),
    TYPE_ALBUM(2),
    TYPE_PHOTO_FOLDER(2),
    TEXT(1),
    MSG(1),
    LOCAL_PIC(2),
    VOICE(3),
    LOCAL_VIDEO(4),
    GIFT(5),
    ADMIN(7),
    ADMIN_MSG(7);

    fun code(): Int = value

    companion object {
        /** The kind for a number from the server; an unknown number gives TYPE_NONE. */
        @JvmStatic
        fun fromValue(value: Int): ChatMsgType = entries.firstOrNull { it.value == value } ?: TYPE_NONE
    }
}
