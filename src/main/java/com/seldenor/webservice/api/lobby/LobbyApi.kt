/*
 * Wraps the LobbyService endpoints for the lobby, radar, search settings, boost and boom messages
 * as suspend calls that return an ApiResult instead of throwing. Every method follows the same
 * pattern: it fills a z1_2 instance through b, closes it with e(false), gets a LobbyService from
 * ServiceFactory.retrofit, awaits the call and wraps the response as success. Any Exception raised
 * while the request is built or awaited becomes ApiResult.failure. The class holds no state, so
 * its methods can be called in any order and from any coroutine.
 */
package com.seldenor.webservice.api.lobby

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import java.io.File
import unnamed.ApiResult
import network.ServiceFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class LobbyApi {

    /**
     * A new LobbyService proxy is created on every call. No field is added here, so the params are
     * only what z1_2 and e(false) produce.
     */
    suspend fun boomMsg(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .getBoomMsg(params = z1_2().e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        // Because Exception is caught here, a failed request never reaches the caller as a throw,
        // and callers must check the ApiResult instead.
        ApiResult.failure(e)
    }

    suspend fun boomMsgAdd(
        msg: String
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .addBoomMsg(params = z1_2().apply {
                    // The message text goes under the key "msg" exactly as given, with no trimming
                    // or length check.
                    b("msg", msg)
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun boomMsgDel(
        boomMsgNO: String
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .deleteBoomMsg(params = z1_2().apply {
                    // The number stays a String here, while boomMsgSend takes it as an Int and
                    // converts it.
                    b("boomMsgNO", boomMsgNO)
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun boomMsgList(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .getBoomMsgList(params = z1_2().e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun boomMsgSend(
        boomMsgType: Int,
        boomMsgNO: Int,
        target: Int
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .sendBoomMsg(params = z1_2().apply {
                    // Each Int is sent as a decimal string. For example, boomMsgType 2, boomMsgNO
                    // 15 and target 7 go out as "2", "15" and "7".
                    b("boomMsgType", boomMsgType.toString())
                    b("boomMsgNO", boomMsgNO.toString())
                    b("target", target.toString())
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun boomUpVoice(
        file: File
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .uploadBoomVoice(
                    body = file.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
                )
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun card(
        nextParams: String?
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .getCards(params = z1_2().apply {
                    // nextParams is forwarded exactly as the caller gives it, with no parsing.
                    b("nextParams", nextParams)
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun lobbyList(
        nextParams: String?
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .fetchLobbyDeprecated(params = z1_2().apply {
                    b("searchUserNO", null)
                    b("nextParams", nextParams)
                }.e(false))
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun radarList(
        nextParams: String?
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .fetchLobby(params = z1_2().apply {
                    b("nextParams", nextParams)
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun search(
        searchUserNO: String
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .search(params = z1_2().apply {
                    // Only searchUserNO is added, so this call does not take nextParams.
                    b("searchUserNO", searchUserNO)
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun searchRecommend(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .searchRecommend(params = z1_2().e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun searchSetting(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .getSearchSetting(params = z1_2().e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun setSearchSetting(
        ageStart: Int,
        ageEnd: Int,
        interest: String?,
        topic: String?,
        distance: Int,
        videoCallModel: Int?,
        voiceCallModel: Int?,
        settingVideoCallNO: Int?,
        settingVoiceCallNO: Int?,
        settingChatNO: Int?
    ): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .setSearchSetting(params = z1_2().apply {
                    // The age bounds and the distance are sent as decimal strings. Nothing here
                    // checks that ageStart is not greater than ageEnd.
                    b("ageStart", ageStart.toString())
                    b("ageEnd", ageEnd.toString())
                    b("interest", interest)
                    b("topic", topic)
                    b("distance", distance.toString())
                    // The nullable settings use ?.toString(), so an absent value reaches b as null
                    // rather than the text "null". For example, videoCallModel 1 becomes "1", and
                    // null stays null.
                    b("videoCallModel", videoCallModel?.toString())
                    b("voiceCallModel", voiceCallModel?.toString())
                    b("settingVideoCallNO", settingVideoCallNO?.toString())
                    b("settingVoiceCallNO", settingVoiceCallNO?.toString())
                    b("settingChatNO", settingChatNO?.toString())
                }.e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun usedBoost(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.retrofit.create(LobbyService::class.java)
                .useBoost(params = z1_2().e(false), headers = p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
