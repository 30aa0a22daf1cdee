/*
 * Wraps every InitApi endpoint in a suspend function that builds the form fields with
 * ParamBuilder, adds headers from HeaderUtils and runs the call through request. request creates
 * the service from ServiceFactory.retrofit on each call. It hands either the response or any
 * thrown exception to ApiResult.response, so callers get its success or failure result instead of
 * an exception. Only updPushClick, updPushToken and updStars add fields of their own.
 */
package com.seldenor.webservice.api.init

import androidx.camera.camera2.internal.z1_2 as ParamBuilder
import androidx.camera.core.impl.utils.p_2 as HeaderUtils

import unnamed.ApiResult
import network.ServiceFactory

object InitApiKt {

    /**
     * Creates the [InitApi] service, runs [call] on it and wraps its response,
     * or the exception it threw, with the shared result handler.
     */
    private inline fun <T> request(call: (InitApi) -> T) = ApiResult.response.let { response ->
        try {
            // Because request is inline, its lambda may call the suspend API methods: the lambda
            // body is compiled into each suspend caller.
            response.success(call(ServiceFactory.retrofit.create(InitApi::class.java)))
        } catch (e: Exception) {
            response.failure(e)
        }
    }

    suspend fun optionLocation() = request { api ->
        api.optionLocation(ParamBuilder().build(false), HeaderUtils.getHeaders())
    }

    suspend fun updPushClick(pushLogType: String) = request { api ->
        api.updPushClick(
            ParamBuilder().apply { put("pushLogType", pushLogType) }.build(false),
            HeaderUtils.getHeaders()
        )
    }

    suspend fun updPushToken(pushToken: String) = request { api ->
        api.updPushToken(
            ParamBuilder().apply { put("pushToken", pushToken) }.build(false),
            HeaderUtils.getHeaders()
        )
    }

    suspend fun banner() = request { api ->
        api.banner(ParamBuilder().build(false), HeaderUtils.getHeaders())
    }

    suspend fun checkVersion() = request { api ->
        api.versionControl(ParamBuilder().build(false), HeaderUtils.getHeaders())
    }

    suspend fun info() = request { api ->
        api.info(ParamBuilder().build(false), HeaderUtils.getHeaders())
    }

    suspend fun mobileCountryCode() = request { api ->
        api.mobileCountryCode(ParamBuilder().build(false), HeaderUtils.getHeaders())
    }

    /**
     * The star count is sent as its decimal string, so 4 becomes "4", under goStore, the key that
     * InitApi2.updStars sends to the same endpoint.
     */
    suspend fun updStars(stars: Int) = request { api ->
        api.updStars(
            ParamBuilder().apply { put("goStore", stars.toString()) }.build(false),
            HeaderUtils.getHeaders()
        )
    }
}
