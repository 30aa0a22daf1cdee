/*
 * Calls the AI chat endpoints and wraps each response, or any thrown exception other than the
 * cancellation of the calling coroutine, in ApiResult. Each call builds its request, creates the
 * service through ServiceFactory and attaches fresh headers from buildAccessHeaders.
 */
package com.seldenor.webservice.api.chat

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.util.extension.md5Hex
import com.seldenor.webservice.ResponseEntity
import com.google.gson.JsonObject
import kotlin.coroutines.cancellation.CancellationException
import unnamed.ApiResult
import network.ServiceFactory

class AIChatApi {

    /** 在公共请求头的基础上追加 VB-ACCESS-KEY / VB-ACCESS-SECRET。 */
    fun buildAccessHeaders(): Map<String, String> {
        val base = p_2.t().toMutableMap()
        // Values are joined with semicolons in a fixed order; a missing key renders as the text
        // null, so the key is still built without those values.
        base["VB-ACCESS-KEY"] =
            "${base["VERSION"]};android;${base["PHONEIMEI"]};${base["LOCALE"]};${base["TIMEZONE"]};${base["LAT"]};${base["LNG"]};${a_2.b().c()};${base["DOWNLOAD"]}"
        // The secret hashes the login token together with the key just set, so this step must run
        // after VB-ACCESS-KEY is assigned.
        base["VB-ACCESS-SECRET"] = ("${base["LOGINTOKEN"]};${base["VB-ACCESS-KEY"]};" +
            "ACCESS_SECRET_PLACEHOLDER_1;" +
            "ACCESS_SECRET_PLACEHOLDER_2").md5Hex()
        return base
    }

    suspend fun createName(characterId: String, userName: String): ApiResult<ResponseEntity<AIUserCreateEntity>> = try {
        val body = JsonObject().apply {
            addProperty("characterId", characterId)
            addProperty("userName", userName)
        }
        val service = ServiceFactory.instance.create(AIChatService::class.java)
        // CancellationException is rethrown, so cancelling the calling coroutine propagates instead
        // of yielding a failure.
        ApiResult.success(service.createName(body, buildAccessHeaders()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    suspend fun getDetail(limit: Int, characterId: String, nextParams: String?): ApiResult<ResponseEntity<AIChatDetailResponseEntity>> = try {
        val service = ServiceFactory.instance.create(AIChatService::class.java)
        val params = z1_2().apply {
            b("characterId", characterId)
            b("limit", limit.toString())
            // When nextParams is null it is left out, so that request carries only characterId and
            // limit.
            if (nextParams != null) b("nextParams", nextParams)
        }.e(false)
        ApiResult.success(service.getDetail(params, buildAccessHeaders()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
