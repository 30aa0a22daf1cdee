/*
 * Declares the suspending remote calls for the lobby area, each tying one path under "lobby/" to
 * the annotations above it. Request values go in as a string map and headers as a separate map,
 * and the decoded reply comes back as the return type. Most calls wrap their payload in
 * ResponseEntity, with Unit where the reply carries no data, while fetchLobby and getBoomMsg
 * return their own entity types. The boom-message calls (list, add, send, delete, upload voice)
 * form one group, and every method must be called from a coroutine.
 */
package com.seldenor.webservice.api.lobby

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.task.entity.UploadProfileVoiceResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT

interface LobbyService {

    @e
    @o_2("lobby/list.php")
    suspend fun fetchLobby(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): LobbyEntity


    /**
     * Hits the same path as fetchLobby but sends no header map, so the request carries only the
     * fields.
     */
    @Deprecated("")
    @e
    @o_2("lobby/list.php")
    suspend fun fetchLobbyDeprecated(@d_2 params: Map<String, String>):LobbyEntity


    @e
    @o_2("lobby/search.php")
    suspend fun search(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("lobby/setSearchSetting.php")
    suspend fun setSearchSetting(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    @e
    @o_2("lobby/searchSetting.php")
    suspend fun getSearchSetting(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<SearchSettingEntity>

    /**
     * Unlike its neighbours, this call returns AttentionSettingResponseEntity directly instead of
     * a ResponseEntity wrapper.
     */
    @e
    @o_2("lobby/boomMsg.php")
    suspend fun getBoomMsg(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): AttentionSettingResponseEntity

    /**
     * Items use the nested BoomMessageResponseEntity.BoomMessageItemEntity type, so list rows
     * share their shape with that entity.
     */
    @e
    @o_2("lobby/boomMsgList.php")
    suspend fun getBoomMsgList(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<BoomMessageResponseEntity.BoomMessageItemEntity>>

    @e
    @o_2("lobby/boomMsgAdd.php")
    suspend fun addBoomMsg(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    @e
    @o_2("lobby/boomMsgSend.php")
    suspend fun sendBoomMsg(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    @e
    @o_2("lobby/boomMsgDel.php")
    suspend fun deleteBoomMsg(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    @e
    @o_2("lobby/searchRecommend.php")
    suspend fun searchRecommend(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<UserSimpleEntity>>


    /**
     * This is the only call that takes a whole RequestBody instead of field and header maps, and
     * it carries PUT without e. Its reply reuses UploadProfileVoiceResponse from the profile voice
     * upload.
     */
    @PUT("lobby/boomUpVoice.php")
    suspend fun uploadBoomVoice(@Body body: RequestBody): ResponseEntity<UploadProfileVoiceResponse>

    @e
    @o_2("lobby/usedBoost.php")
    suspend fun useBoost(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

    @e
    @o_2("lobby/card.php")
    suspend fun getCards(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("lobby/cardDatingPass.php")
    suspend fun useCardDatingPass(@d_2 params: Map<String, String>, @j_2 headers: Map<String, String>): ResponseEntity<Unit>

}
