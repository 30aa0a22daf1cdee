/*
 * Declares the call-related network endpoints as suspend functions, one per server script under
 * the "call/" path. Every method takes the same two maps, one of request fields and one of
 * headers, so the caller builds both for each request and the interface adds nothing of its own.
 * Each result comes back wrapped in ResponseEntity, carrying the payload type specific to that
 * endpoint.
 */
package com.seldenor.webservice.api.call

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyListItemEntity
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2

/**
 * listGroups and listLobby use the same "call/list.php" path but parse the body into different
 * element types, so the method chosen decides how that response is read. placeCall and
 * checkCalling both return CallingCheckEntity.
 */
interface CallApi2 {
    /**
     * 通话列表
     */
    @e
    @o_2("call/list.php")
    suspend fun listGroups(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<CallListGroupEntity>>

    /**
     * 点赞
     */
    @e
    @o_2("call/addLike.php")
    suspend fun addLike(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    /**
     * 获取拨打所需积分
     */
    @e
    @o_2("call/getCallPoints.php")
    suspend fun getCallPoints(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CallPointEntity>

    /**
     * 开始通话
     */
    @e
    @o_2("call/startTalk.php")
    suspend fun startTalk(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<StartCallEntity>

    /**
     * 结束通话
     */
    @e
    @o_2("call/end.php")
    suspend fun endCall(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<EndCallEntity>

    /**
     * 抢单
     */
    @e
    @o_2("call/catch.php")
    suspend fun catchCall(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CatchEntity>

    /**
     * 大厅列表
     */
    @e
    @o_2("call/list.php")
    suspend fun listLobby(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<LobbyListItemEntity>>

    /**
     * 支付
     */
    @e
    @o_2("call/pay.php")
    suspend fun payCall(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CallPayEntity>

    /**
     * 拨打
     */
    @e
    @o_2("call/call.php")
    suspend fun placeCall(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CallingCheckEntity>

    /**
     * 拨打检查
     */
    @e
    @o_2("call/callingCheck.php")
    suspend fun checkCalling(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CallingCheckEntity>

    /**
     * 心跳
     */
    @e
    @o_2("call/heart.php")
    suspend fun heartBeat(@d_2 fields: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<CallHeartBeatEntity>
}
