/*
 * Models a chat room listing response: a status code and message, block and favorite flags, a page
 * of ChatRoomItemEntity rows, a paging key and a ppl map. Each row carries the server's fields
 * plus many @Transient fields that hold client-side state for photos, video, audio, gifts and
 * admin notices; Gson skips transient fields, so these start at their defaults after parsing. The
 * companion copy builds a new row from an old one, choosing per property between the row's own
 * value and a passed one by a bitmask. Both classes compare, hash and print by field value.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.File

class ChatRoomResponseEntity : BaseChatResponseEntity<List<ChatRoomResponseEntity.ChatRoomItemEntity>> {
    @SerializedName("s")
    override var s: Int = 0

    @SerializedName("msg")
    override var msg: String? = null

    @SerializedName("block")
    private var block: Int = 0

    /**
     * Assigned only by deserialization; equals, hashCode and toString read it and throw
     * UninitializedPropertyAccessException if it was never assigned.
     */
    @SerializedName("data")
    lateinit var data: List<ChatRoomItemEntity>

    @SerializedName("favorite")
    private var favorite: Int = 0

    @SerializedName("nextKey")
    var nextKey: String? = null

    /**
     * Same rule as data: it must be assigned before equals, hashCode or toString is called.
     */
    @SerializedName("ppl")
    lateinit var ppl: HashMap<String, PPL>

    /**
     * Field-by-field value equality; data and ppl compare by content through List and Map equals,
     * so two responses parsed from identical JSON are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is ChatRoomResponseEntity) return false
        if (this.block != obj.block) return false
        if (this.data != obj.data) return false
        if (this.favorite != obj.favorite) return false
        if (this.nextKey != obj.nextKey) return false
        if (this.ppl != obj.ppl) return false
        if (this.s != obj.s) return false
        if (this.msg != obj.msg) return false
        return true
    }

    /**
     * Folds the same seven fields as equals with the multiplier 31 in Int arithmetic, where
     * overflow wraps silently, and a null nextKey or msg adds 0. Example: block 1 starts the
     * result at 1; an empty data list hashes to 1, giving 31*1+1 = 32; favorite 0 then gives
     * 31*32+0 = 992.
     */
    override fun hashCode(): Int {
        var result = this.block
        result = 31 * result + this.data.hashCode()
        result = 31 * result + this.favorite
        result = 31 * result + (this.nextKey?.hashCode() ?: 0)
        result = 31 * result + this.ppl.hashCode()
        result = 31 * result + this.s
        result = 31 * result + (this.msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatRoomResponseEntity(block=" + this.block + ", data=" + this.data + ", favorite=" + this.favorite + ", nextKey=" + this.nextKey + ", ppl=" + this.ppl + ", s=" + this.s + ", msg=" + this.msg + ")"
    }

    class ChatRoomItemEntity(
            @SerializedName("msg")
            var msg: String? = "",
            @SerializedName("otherUId")
            val otherUId: String = "",
            @SerializedName("self")
            val self: Int = 0,
            @SerializedName("ts")
            val ts: Long = 0L,
            @SerializedName("type")
            val type: Int = ChatMsgType.TYPE_NONE.value,
            @SerializedName("uId")
            val uId: String = "",
            @Transient var msgType: ChatMsgType = ChatMsgType.TYPE_NONE,
            @Transient var isFirstMsgInDay: Boolean = false,
            @Transient var isError: Boolean = false,
            @Transient var photoUrl: String? = null,
            @Transient var width: Int = 0,
            @Transient var height: Int = 0,
            @Transient val localPhotoFile: File? = null,
            @Transient var uploadPhotoUrl: String? = null,
            @Transient var isUploading: Boolean = false,
            @Transient var videoCoverUrl: String? = null,
            @Transient var localVideoCoverFile: File? = null,
            @Transient var videoUrl: String? = null,
            @Transient var localVideoFile: File? = null,
            @Transient var uploadVideoProgress: Int = -1,
            @Transient var audioUrl: String? = null,
            @Transient val localAudioFile: File? = null,
            @Transient var uploadAudioUrl: String? = null,
            @Transient var sec: Int = 0,
            @Transient var audioCurrentMs: Int = 0,
            @Transient var isPlaying: Boolean = false,
            @Transient var isInitState: Boolean = true,
            @Transient var giftPath: String? = null,
            @Transient var adminLink: String? = null,
            @Transient var adminLinkWord: String? = null,
            @Transient var adminType: Int = 0,
            @Transient var adminMsg: String? = null
    ) {

        // @JvmStatic makes copy a static method on ChatRoomItemEntity for Java callers.
        companion object {
            // A set bit in mask keeps the entity's own value for that property instead of the passed one.
            @JvmStatic
            fun copy(chatRoomItemEntity: ChatRoomItemEntity, ts: Long, uId: String, localPhotoFile: File?, localVideoCoverFile: File?, localVideoFile: File?, localAudioFile: File?, mask: Int) =
                    with(chatRoomItemEntity) {
                        // Each masked property tests its own bit: ts 0x8, uId 0x20, localPhotoFile
                        // 0x1000, localVideoCoverFile 0x10000, localVideoFile 0x80000,
                        // localAudioFile 0x800000. For mask 0x28, ts and uId stay as in the source
                        // while all four files take the passed arguments; mask 0 takes every
                        // passed value. Every other property is copied unchanged, so the new row
                        // shares the source's String and File references, and bits outside these
                        // six have no effect.
                        ChatRoomItemEntity(
                                msg = msg, otherUId = otherUId, self = self,
                                ts = if (mask and 0x8 != 0) this.ts else ts,
                                type = type,
                                uId = if (mask and 0x20 != 0) this.uId else uId,
                                msgType = msgType,
                                isFirstMsgInDay = isFirstMsgInDay,
                                isError = isError,
                                photoUrl = photoUrl,
                                width = width,
                                height = height,
                                localPhotoFile = if (mask and 0x1000 != 0) this.localPhotoFile else localPhotoFile,
                                uploadPhotoUrl = uploadPhotoUrl,
                                isUploading = isUploading,
                                videoCoverUrl = videoCoverUrl,
                                localVideoCoverFile = if (mask and 0x10000 != 0) this.localVideoCoverFile else localVideoCoverFile,
                                videoUrl = videoUrl,
                                localVideoFile = if (mask and 0x80000 != 0) this.localVideoFile else localVideoFile,
                                uploadVideoProgress = uploadVideoProgress,
                                audioUrl = audioUrl,
                                localAudioFile = if (mask and 0x800000 != 0) this.localAudioFile else localAudioFile,
                                uploadAudioUrl = uploadAudioUrl,
                                sec = sec,
                                audioCurrentMs = audioCurrentMs,
                                isPlaying = isPlaying,
                                isInitState = isInitState,
                                giftPath = giftPath,
                                adminLink = adminLink,
                                adminLinkWord = adminLinkWord,
                                adminType = adminType,
                                adminMsg = adminMsg)
                    }
        }

        /** The copy with new values for the server's ts and uId and for the local files. */
        fun copy(
            ts: Long = this.ts,
            uId: String = this.uId,
            localPhotoFile: File? = this.localPhotoFile,
            localVideoCoverFile: File? = this.localVideoCoverFile,
            localVideoFile: File? = this.localVideoFile,
            localAudioFile: File? = this.localAudioFile,
        ) = Companion.copy(this, ts, uId, localPhotoFile, localVideoCoverFile, localVideoFile, localAudioFile, 0)

        // Prints every property, labelling all but the first six with a leading underscore, and
        // adds several labels that carry fixed literal values null or 0 rather than any property.
        override fun toString(): String {
            return "ChatRoomItemEntity(msg=${msg}, otherUId=${otherUId}, self=${self}, ts=${ts}, type=${type}, uId=${uId}, " +
                    "_msgType=${msgType}, _isFirstMsgInDay=${isFirstMsgInDay}, _isError=${isError}, " +
                    "_photoUrl=${photoUrl}, _width=${width}, _height=${height}, " +
                    "_localPhotoFile=${localPhotoFile}, _uploadPhotoUrl=${uploadPhotoUrl}, _isUploading=${isUploading}, " +
                    "_videoCoverUrl=${videoCoverUrl}, _localVideoCoverFile=${localVideoCoverFile}, _uploadVideoCoverUrl=${null}, " +
                    "_videoUrl=${videoUrl}, _localVideoFile=${localVideoFile}, _uploadVideoUrl=${null}, _uploadVideoProgress=${uploadVideoProgress}, " +
                    "_audioUrl=${audioUrl}, _localAudioFile=${localAudioFile}, _uploadAudioUrl=${uploadAudioUrl}, _sec=${sec}, _audioCurrentMs=${audioCurrentMs}, " +
                    "_isPlaying=${isPlaying}, _isInitState=${isInitState}, " +
                    "_giftNO=${null}, _sendGiftUserNO=${null}, _getGiftUserNO=${null}, _giftPath=${giftPath}, _giftStatus=${0}, _getGiftNO=${null}, " +
                    "_adminLink=${adminLink}, _adminLinkWord=${adminLinkWord}, _adminTargetUserNO=${null}, _adminType=${adminType}, _adminMsg=${adminMsg}" +
                    ")"
        }

        // Equality covers the transient client state as well as the JSON fields, so a row whose
        // isPlaying, audioCurrentMs or upload progress changes no longer equals its earlier copy.
        // File fields compare by abstract path through File.equals.
        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj !is ChatRoomItemEntity) return false
            if (this.msg != obj.msg) return false
            if (this.otherUId != obj.otherUId) return false
            if (this.self != obj.self) return false
            if (this.ts != obj.ts) return false
            if (this.type != obj.type) return false
            if (this.uId != obj.uId) return false
            if (this.msgType != obj.msgType) return false
            if (this.isFirstMsgInDay != obj.isFirstMsgInDay) return false
            if (this.isError != obj.isError) return false
            if (this.photoUrl != obj.photoUrl) return false
            if (this.width != obj.width) return false
            if (this.height != obj.height) return false
            if (this.localPhotoFile != obj.localPhotoFile) return false
            if (this.uploadPhotoUrl != obj.uploadPhotoUrl) return false
            if (this.isUploading != obj.isUploading) return false
            if (this.videoCoverUrl != obj.videoCoverUrl) return false
            if (this.localVideoCoverFile != obj.localVideoCoverFile) return false
            if (null != null) return false // _uploadVideoCoverUrl, always null
            if (this.videoUrl != obj.videoUrl) return false
            if (this.localVideoFile != obj.localVideoFile) return false
            if (null != null) return false // _uploadVideoUrl, always null
            if (this.uploadVideoProgress != obj.uploadVideoProgress) return false
            if (this.audioUrl != obj.audioUrl) return false
            if (this.localAudioFile != obj.localAudioFile) return false
            if (this.uploadAudioUrl != obj.uploadAudioUrl) return false
            if (this.sec != obj.sec) return false
            if (this.audioCurrentMs != obj.audioCurrentMs) return false
            if (this.isPlaying != obj.isPlaying) return false
            if (this.isInitState != obj.isInitState) return false
            if (null != null) return false // _giftNO, always null
            if (null != null) return false // _sendGiftUserNO, always null
            if (null != null) return false // _getGiftUserNO, always null
            if (this.giftPath != obj.giftPath) return false
            if (null != null) return false // _getGiftNO, always null
            if (this.adminLink != obj.adminLink) return false
            if (this.adminLinkWord != obj.adminLinkWord) return false
            if (null != null) return false // _adminTargetUserNO, always null
            if (this.adminType != obj.adminType) return false
            if (this.adminMsg != obj.adminMsg) return false
            return true
        }

        // Mixes the properties in the same order as equals, with 31 as the multiplier and Int
        // overflow wrapping; a null adds 0, ts folds through Long.hashCode, and Booleans add 1231
        // for true or 1237 for false. Most properties are var, so changing one after the row is
        // placed in a HashSet or used as a HashMap key changes its hash and later lookups miss it.
        override fun hashCode(): Int {
            // Example: msg null gives 0; otherUId empty adds 0, giving 0; self 1 gives 31*0+1 = 1;
            // ts 0 gives 31*1+0 = 31 before type is added.
            var result = (this.msg?.hashCode() ?: 0)
            result = 31 * result + this.otherUId.hashCode()
            result = 31 * result + this.self
            result = 31 * result + this.ts.hashCode()
            result = 31 * result + this.type
            result = 31 * result + this.uId.hashCode()
            result = 31 * result + this.msgType.hashCode()
            result = 31 * result + this.isFirstMsgInDay.hashCode()
            result = 31 * result + this.isError.hashCode()
            result = 31 * result + (this.photoUrl?.hashCode() ?: 0)
            result = 31 * result + this.width
            result = 31 * result + this.height
            result = 31 * result + (this.localPhotoFile?.hashCode() ?: 0)
            result = 31 * result + (this.uploadPhotoUrl?.hashCode() ?: 0)
            result = 31 * result + this.isUploading.hashCode()
            result = 31 * result + (this.videoCoverUrl?.hashCode() ?: 0)
            result = 31 * result + (this.localVideoCoverFile?.hashCode() ?: 0)
            result = 31 * result + (null?.hashCode() ?: 0) // _uploadVideoCoverUrl, always null
            result = 31 * result + (this.videoUrl?.hashCode() ?: 0)
            result = 31 * result + (this.localVideoFile?.hashCode() ?: 0)
            result = 31 * result + (null?.hashCode() ?: 0) // _uploadVideoUrl, always null
            result = 31 * result + this.uploadVideoProgress
            result = 31 * result + (this.audioUrl?.hashCode() ?: 0)
            result = 31 * result + (this.localAudioFile?.hashCode() ?: 0)
            result = 31 * result + (this.uploadAudioUrl?.hashCode() ?: 0)
            result = 31 * result + this.sec
            result = 31 * result + this.audioCurrentMs
            result = 31 * result + this.isPlaying.hashCode()
            result = 31 * result + this.isInitState.hashCode()
            result = 31 * result + (null?.hashCode() ?: 0) // _giftNO, always null
            result = 31 * result + (null?.hashCode() ?: 0) // _sendGiftUserNO, always null
            result = 31 * result + (null?.hashCode() ?: 0) // _getGiftUserNO, always null
            result = 31 * result + (this.giftPath?.hashCode() ?: 0)
            result = 31 * result + 0 // _giftStatus, always 0
            result = 31 * result + (null?.hashCode() ?: 0) // _getGiftNO, always null
            result = 31 * result + (this.adminLink?.hashCode() ?: 0)
            result = 31 * result + (this.adminLinkWord?.hashCode() ?: 0)
            result = 31 * result + (null?.hashCode() ?: 0) // _adminTargetUserNO, always null
            result = 31 * result + this.adminType
            result = 31 * result + (this.adminMsg?.hashCode() ?: 0)
            return result
        }
    }
}
