/*
 * Sends the app's chat requests, one suspend method per ChatService endpoint. Each method builds a
 * query map, a JsonObject or an empty body, creates the service through ServiceCreator, passes the
 * result of p_2.t() as the second argument and wraps the reply in ApiResult.success. Any Exception
 * thrown on the way, even while building parameters, is returned as ApiResult.failure. The class
 * keeps no state of its own.
 */
package com.seldenor.webservice.api.chat

import android.content.SharedPreferences
import android.os.Build
import android.webkit.WebSettings
import androidx.camera.core.impl.utils.p_2
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.SeldeNorApplication
import com.seldenor.data.login.LoginRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import unnamed.ApiResult
import network.ServiceCreator
import okhttp3.RequestBody.Companion.toRequestBody

class ChatApi {

    suspend fun init() = try {
        val headers = p_2.t()


        // A missing LOCALE or PHONEIMEI key gives null, which the nodeAgent template writes as the
        // text null; a non-String value fails the cast and ends in failure.
        val locale = headers["LOCALE"] as String?
        val appUserAgent = WebSettings.getDefaultUserAgent(a_2.b().d as SeldeNorApplication)
        // Takes the second word of the second semicolon field of the WebView user agent, so
        // "Mozilla/5.0 (Linux; Android 13; ...)" gives "13". If any part is missing, SDK_INT is
        // used instead, such as "33".
        val appOsVersion = appUserAgent.split(";").getOrNull(1)?.trim()?.toString()?.split(" ")?.getOrNull(1) ?: Build.VERSION.SDK_INT.toString()
        val appModel = Build.MODEL
        val pushToken = LoginRepository.getLoginInfo()?.pushToken ?: ""
        val phoneImei = headers["PHONEIMEI"] as String?
        val sex = LoginRepository.getLoginInfo()?.sex
        // vip is 1 only when vip.show is exactly true; a null anywhere on the path gives 0.
        val vip = if (LoginRepository.getInitEntity()?.vip?.show == true) 1 else 0
        val age = LoginRepository.getInitEntity()?.age ?: 0

        // Device and user description sent to the chat node
        val nodeAgent = "lang=$locale;sys=$appOsVersion;vn=1.7.2;model=$appModel;pushToken=$pushToken;deviceId=$phoneImei;gender=$sex;vip=$vip;age=$age;os=and"
        val service = ServiceCreator.create(ChatService::class.java)
        val requestParam = JsonObject()
        requestParam.addProperty("nodeAgent", nodeAgent)


        // The result of p_2.t() is passed here as it is, while the other methods pass a copy made
        // with toMap().
        val result = service.initChat(requestParam, p_2.t())
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }


    suspend fun listen() = try {
        val requestParams = HashMap<String, String>()
        val prefsHolder = a_2.b()
        prefsHolder.d()
        val ts = (prefsHolder.c as SharedPreferences).getLong("SHARED_PREFERENCES_STRING_LAST_HB_TS", 0L)
        // A missing key and a stored zero both read as 0, and then ts is left out, so the query
        // map is empty.
        if (ts != 0L) requestParams["ts"] = ts.toString()

        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.listen(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun list(filter: Int?, nextKey: String?) = try {
        val requestParams = HashMap<String, String>()
        // A null filter or nextKey is left out rather than sent, so list(null, null) sends no
        // parameters.
        filter?.let { requestParams["filter"] = it.toString() }
        nextKey?.let { requestParams["nextKey"] = it }
        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.listChats(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun detail(uId: String, nextKey: String?) = try {
        val requestParams = HashMap<String, String>()
        requestParams["uId"] = uId
        nextKey?.let { requestParams["nextKey"] = it }


        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.getChatRoom(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun deleteMessage(msgUId: Array<String>) = try {
        val service = ServiceCreator.create(ChatService::class.java)
        // Several ids are sent as a JSON array, a single one as is
        val requestParams = JsonObject()
        // ["a","b"] is sent as the JSON text ["a","b"] inside a string property, and ["a"] as
        // plain a. An empty array throws at index 0 and comes back as a failure.
        requestParams.addProperty("uId", if (msgUId.size > 1) Gson().toJson(msgUId) else msgUId[0])

        val headers = p_2.t().toMap()
        val result = service.deleteMessage(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun clearAllUnread() = try {
        // The endpoint takes no parameters, so a zero-length body is sent.
        val requestParams = ByteArray(0).toRequestBody()

        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.clearAllUnread(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun clearUnread(uId: Array<String>) = try {
        val service = ServiceCreator.create(ChatService::class.java)
        val requestParams = JsonObject()
        // Uses the same encoding as deleteMessage.
        requestParams.addProperty("uId", if (uId.size > 1) Gson().toJson(uId) else uId[0])

        val headers = p_2.t().toMap()
        val result = service.clearUnread(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun clearUnread(uId: String) = try {
        val requestParams = JsonObject()
        requestParams.addProperty("uId", uId)

        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.clearUnread(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun favorite(uId: String) = try {
        val requestParams = JsonObject()
        requestParams.addProperty("uId", uId)

        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.favorite(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun delFavorite(uId: String) = try {
        val requestParams = JsonObject()
        requestParams.addProperty("uId", uId)

        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        // Sends the same {"uId": ...} body as favorite, but to a different service method.
        val result = service.removeFavorite(requestParams, headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun sendMessage(type: Int, uId: String, msg: String) = try {
        val requestParams = JsonObject()
        requestParams.addProperty("uId", uId)
        requestParams.addProperty("msg", msg)
        // type is stored as a number and uId and msg as strings, giving
        // {"uId":"…","msg":"…","type":1} for type 1.
        requestParams.addProperty("type", type)



        val service = ServiceCreator.create(ChatService::class.java)
        val headers = p_2.t().toMap()
        val result = service.sendMessage(requestParams,headers)
        ApiResult.success(result)
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
