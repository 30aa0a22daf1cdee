/*
 * Models the chat heartbeat or polling reply that Gson builds from JSON, with the status code s
 * and msg required by BaseChatResponseEntity, plus nextTs and a ppl map keyed by string. Its data
 * part carries badge counters, which fall back to 0 when a key is absent, and a list of events.
 * Each Event is one flat record with fields for chat messages, gifts, calls, guardian level and a
 * nested HeartBeatEventDataEntity. Which fields are filled depends on the event, so most of the
 * optional ones are nullable. Callers turn an event into a chat list row or a chat room message
 * through its two conversion methods.
 */
package com.seldenor.webservice.api.chat

import com.seldenor.webservice.api.call.CallPointEntity
import com.seldenor.webservice.api.call.CallingCheckEntity
import com.google.gson.annotations.SerializedName

/**
 * 心跳、轮询
 */
data class HeartBeatEntity(
    val data: HeartBeatDataEntity,
    val nextTs: Long,
    val ppl: HashMap<String, PPL>,
    override val s: Int,
    override val msg: String?,
) : BaseChatResponseEntity<HeartBeatEntity.HeartBeatDataEntity> {
    /**
     * 心跳数据
     */
    data class HeartBeatDataEntity(
        @SerializedName(value = "badge")
        val badge: Badge,

        @SerializedName(value = "list")
        val events: ArrayList<Event>
    ) {
        /**
         * 角标
         */
        data class Badge(
            @SerializedName(value = "chat")
            val chat: Int = 0,

            @SerializedName(value = "interestMatch")
            val interestMatch: Int = 0,

            @SerializedName(value = "interestMine")
            val interestMine: Int = 0,

            @SerializedName(value = "userVisitor")
            val userVisitor: Int = 0
        )

        /**
         * 事件
         */
        data class Event(
            /** 最新消息 */
            @SerializedName(value = "detailMsg")
            val detailMsg: String,
            /** 是否收藏该联系人-0否1是 */
            @SerializedName(value = "favorite")
            val favorite: Int,
            @SerializedName(value = "otherUId")
            val otherUId: String,
            @SerializedName(value = "roomMsg")
            val roomMsg: String,
            /** 是否为自己发的消息 */
            @SerializedName(value = "self")
            val self: Int,
            /** 任务 */
            @SerializedName(value = "task")
            val task: String,
            /** 时间戳 */
            @SerializedName(value = "ts")
            val ts: Long,
            @SerializedName(value = "type")
            val type: Int,
            @SerializedName(value = "uId")
            val uId: String?,
            @SerializedName(value = "detailUId")
            val detailUId: String?,
            /** 未读数量 */
            @SerializedName(value = "unread")
            val unread: Int,
            @SerializedName(value = "point")
            val point: Int,


            @SerializedName(value = "getPDNO")
            val getPDNO: String?,

            /** 送礼的人 */
            @SerializedName(value = "sendUserNO")
            val sendUserNO: String?,

            /** 收礼物的人 */
            @SerializedName(value = "getUserNO")
            val getUserNO: String?,

            /** 我的编号 */
            @SerializedName(value = "userNO")
            val userNO: String?,

            @SerializedName(value = "incomeModel")
            val incomeModel: Boolean,

            @SerializedName(value = "count")
            val count: Int,

            /** 动态ID */
            @SerializedName(value = "dynamicNO")
            val dynamicNO: String?,

            @SerializedName(value = "tagMsg")
            val tagMsg: String?,

            @SerializedName(value = "callType")
            val callType: Int,

            @SerializedName(value = "callNO")
            val callNO: String?,

            @SerializedName(value = "callHoney")
            val callHoney: Int,

            @SerializedName(value = "callTimeOutSec")
            val callTimeOutSec: Int,

            @SerializedName(value = "userInfo")
            val userInfo: CallingCheckEntity.UserInfo?,

            /** 接听电话的token */
            @SerializedName(value = "agoraToken")
            val agoraToken: String?,

            @SerializedName(value = "nextHeartSec")
            val nextHeartSec: Int,

            @SerializedName(value = "honey")
            val honey: Int,

            @SerializedName(value = "integral")
            val integral: Int,

            /** 是否显示收藏 */
            @SerializedName(value = "showLikePop")
            val showLikePop: Boolean,

            /** 收费秒数 */
            @SerializedName(value = "nextPaySec")
            val nextPaySec: Int,

            @SerializedName(value = "fansPic")
            val fansPic: String?,

            @SerializedName(value = "settingHoney")
            val settingHoney: CallPointEntity.SettingHoney?,

            @SerializedName(value = "data")
            val data: HeartBeatEventDataEntity?,

            /** 守护等级 */
            @SerializedName(value = "level")
            val level: Int?,
            /** 守护当前经验值 */
            @SerializedName(value = "exp")
            val exp: Long?,

            /** 守护全部经验值 */
            @SerializedName(value = "total_exp")
            val totalExp: Long?,

            @SerializedName(value = "m_user_no")
            val maleUserNo: String?,

            @SerializedName(value = "f_user_no")
            val femaleUserNo: String?,
        ) {
            // Builds a chat list row from the event's summary fields only. favorite, self, type,
            // ts and unread pass through unchanged, roomMsg becomes the row's msg, and a null uId
            // becomes an empty string, so the row never holds null there. Gift, call, guardian
            // and detail fields are dropped. For example, an event with ts 1650000000, unread 3
            // and uId null yields a row with ts 1650000000, unread 3 and an empty uId.
            fun toChatListItem() = ChatListItemEntity(
                favorite = favorite,
                msg = roomMsg,
                otherUId = otherUId,
                self = self,
                ts = ts,
                type = type,
                uId = uId.orEmpty(),
                unread = unread
            )

            // Builds a chat room message from the detail side of the same event. It takes
            // detailMsg rather than roomMsg and detailUId rather than uId, so one event can give a
            // list row and a room message with different text and user id. A null detailUId
            // becomes an empty string, and favorite, unread and every gift or call field are left
            // out.
            fun toChatRoomData() = ChatRoomResponseEntity.ChatRoomItemEntity(
                msg = detailMsg,
                otherUId = otherUId,
                self = self,
                ts = ts,
                type = type,
                uId = detailUId.orEmpty()
            )
        }
    }
}
