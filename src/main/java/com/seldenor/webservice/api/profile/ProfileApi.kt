/*
 * Wraps five profile requests as suspend extensions on ProfileApiClient, each taking one path:
 * create the Retrofit ProfileService, put one named argument into a z1_2, turn it into a map with
 * e(false), take headers from p_2.t(), call the matching service method and wrap the reply. Any
 * Exception along the way becomes ApiResult.error rather than propagating, so callers branch on
 * the result instead of catching.
 */
package com.seldenor.webservice.api.profile

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import unnamed.ApiResult
import network.ServiceFactory

suspend fun ProfileApiClient.fansList(nextParams: String) = try {
    // A new service proxy is created on every call; none is cached here.
    val service = ServiceFactory.retrofit.create(ProfileService::class.java)
    val parameter = z1_2()
    parameter.put("nextParams", nextParams)
    val map = parameter.e(false)
    val headers = p_2.t()
    val result = service.fansList(map, headers)
    // The function's return type is inferred from both try and catch branches.
    ApiResult.success(result)
} catch (e: Exception) {
    ApiResult.error(e)
}

/**
 * Same path as fansList, but sends fansUserNo instead of nextParams.
 */
suspend fun ProfileApiClient.fansRead(fansUserNo: String) = try {
    val service = ServiceFactory.retrofit.create(ProfileService::class.java)
    val parameter = z1_2()
    parameter.put("fansUserNo", fansUserNo)
    val map = parameter.e(false)
    val headers = p_2.t()
    val result = service.fansRead(map, headers)
    ApiResult.success(result)
} catch (e: Exception) {
    ApiResult.error(e)
}

suspend fun ProfileApiClient.blackList(nextParams: String) = try {
    val service = ServiceFactory.retrofit.create(ProfileService::class.java)
    val parameter = z1_2()
    parameter.put("nextParams", nextParams)
    val map = parameter.e(false)
    val headers = p_2.t()
    val result = service.blackList(map, headers)
    ApiResult.success(result)
} catch (e: Exception) {
    ApiResult.error(e)
}

suspend fun ProfileApiClient.hotList(nextParams: String) = try {
    val service = ServiceFactory.retrofit.create(ProfileService::class.java)
    val parameter = z1_2()
    parameter.put("nextParams", nextParams)
    val map = parameter.e(false)
    val headers = p_2.t()
    val result = service.hotList(map, headers)
    ApiResult.success(result)
} catch (e: Exception) {
    ApiResult.error(e)
}


suspend fun ProfileApiClient.cardList(nextParams: String) = try {
    val service = ServiceFactory.retrofit.create(ProfileService::class.java)
    val parameter = z1_2()
    parameter.put("nextParams", nextParams)
    val map = parameter.e(false)
    val headers = p_2.t()
    val result = service.cardList(map, headers)
    ApiResult.success(result)
} catch (e: Exception) {
    ApiResult.error(e)
}
