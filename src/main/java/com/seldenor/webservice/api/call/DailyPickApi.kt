/*
 * Today's picks: asks the server for the day's list of picked users (call/dailyPick.php), with
 * the signed empty field set and the usual headers, and wraps the reply for DailyPickViewModel.
 */
package com.seldenor.webservice.api.call

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import com.seldenor.webservice.ResponseEntity
import network.ServiceFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import unnamed.ApiResult

class DailyPickApi {
    interface DailyPickService {
        @FormUrlEncoded
        @POST("call/dailyPick.php")
        suspend fun dailyPicks(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<List<DailyPickEntity>>
    }

    suspend fun getDailyPicks(): ApiResult<Any> = try {
        ApiResult.success(
            ServiceFactory.instance.createService(DailyPickService::class.java).dailyPicks(z1_2().e(false), p_2.t())
        )
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
