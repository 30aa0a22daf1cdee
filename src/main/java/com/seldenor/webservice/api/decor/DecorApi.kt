/*
 * Wraps the four decor requests in suspend functions that return ApiResults values. Each call
 * builds a DecorService from RetrofitClient.retrofit and fills the form fields through z1_2, with
 * an action key that chooses the operation. It passes p_2.t() as the headers and turns the
 * response into factory.success, or into factory.failure if any Exception is thrown.
 */
package com.seldenor.webservice.api.decor

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2

import unnamed.ApiResult as ApiResults
import network.ServiceFactory as RetrofitClient

class DecorApi {

    suspend fun bag(decorType: Int) = ApiResults.factory.let { factory ->
        try {
            // The run block's last expression, e(false), is its value and becomes the FieldMap
            // params. Integers are sent as their decimal strings, so decorType 3 goes as "3".
            factory.success(RetrofitClient.retrofit.create(DecorService::class.java).listBag(z1_2().run {
                b("action", "list")
                b("decorType", "$decorType")
                e(false)
            }, p_2.t()))
        } catch (e: Exception) {
            factory.failure(e)
        }
    }

    suspend fun buy(decorNo: Int) = ApiResults.factory.let { factory ->
        try {
            factory.success(RetrofitClient.retrofit.create(DecorService::class.java).buy(z1_2().run {
                b("action", "buy")
                // The key is spelled decorNO, not decorNo, and changing its case changes the field
                // name that is sent.
                b("decorNO", "$decorNo")
                e(false)
            }, p_2.t()))
        } catch (e: Exception) {
            factory.failure(e)
        }
    }

    suspend fun shop(decorType: Int) = ApiResults.factory.let { factory ->
        try {
            factory.success(RetrofitClient.retrofit.create(DecorService::class.java).listShop(z1_2().run {
                b("action", "list")
                b("decorType", "$decorType")
                e(false)
            }, p_2.t()))
        } catch (e: Exception) {
            factory.failure(e)
        }
    }

    suspend fun use(decorNo: Int, useStatus: Int) = ApiResults.factory.let { factory ->
        try {
            factory.success(RetrofitClient.retrofit.create(DecorService::class.java).use(z1_2().run {
                b("action", "use")
                b("decorNO", "$decorNo")
                b("use_status", "$useStatus")
                e(false)
            }, p_2.t()))
        } catch (e: Exception) {
            factory.failure(e)
        }
    }

}
