/*
 * Wraps the call-related endpoints of the CallApi2 service as suspend functions that each return a
 * Resource built from the response, or from the exception if the request fails. Every method
 * follows the same path: it gets a CallApi2 instance from ServiceFactory.instance, fills a fresh
 * z1_2 with its string-keyed arguments through b, passes the result of e(false) and p_2.t() to one
 * CallApi2 method, and wraps the reply with Resource.response. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.seldenor.webservice.api.call

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import unnamed.ApiResult as Resource
import network.ServiceFactory
import kotlin.coroutines.cancellation.CancellationException

class CallApi {
    /**
     * The return type is inferred from the try expression, so callers get either the
     * Resource.response value or the Resource.error value and never see the exception, except
     * that cancellation of the calling coroutine is passed on.
     */
    suspend fun call(callType: Int?, callUserNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).placeCall(
                    z1_2()
                        .apply {
                            // The safe call keeps a null callType as null instead of turning it
                            // into the text "null", so b receives either digits such as "2" or
                            // null.
                            b("callType", callType?.toString())
                            // The key is spelled "callUserNO", not like the parameter, and must be
                            // sent exactly as written.
                            b("callUserNO", callUserNo)
                        }.e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other Exception from building the request, creating the service or the network
            // call ends up here rather than reaching the caller.
            Resource.error(e)
        }

    /**
     * The name is in backticks because catch is a Kotlin keyword, and callers must write it the
     * same way.
     */
    suspend fun `catch`(callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).catchCall(
                    z1_2()
                        .apply {
                            b("callNO", callNo)
                        }.e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun callingCheck() =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).checkCalling(
                    z1_2().e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun startTalk(callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).startTalk(
                    z1_2()
                        .apply {
                            // startTalk, callHeartBeat, endCall, addLike and callPay all identify
                            // the call by the same "callNO" key.
                            b("callNO", callNo)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun callHeartBeat(callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).heartBeat(
                    z1_2()
                        .apply {
                            b("callNO", callNo)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun endCall(callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).endCall(
                    z1_2()
                        .apply {
                            b("callNO", callNo)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun addLike(likeStatus: Int?, callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).addLike(
                    z1_2()
                        .apply {
                            b("callNO", callNo)
                            // As in call, a null likeStatus is passed through as null, while 1
                            // becomes "1".
                            b("likeStatus", likeStatus?.toString())
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun callPay(callNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).payCall(
                    z1_2()
                        .apply {
                            b("callNO", callNo)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun callList() =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).listGroups(
                    z1_2().e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun callSingleTagList(nextParams: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).listLobby(
                    z1_2()
                        .apply {
                            // nextParams is sent unchanged, so callers pass back whatever value
                            // they received for the next page, or null.
                            b("nextParams", nextParams)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }

    suspend fun getCallPoints(searchUserNo: String?) =
        try {
            Resource.response(
                ServiceFactory.instance.createService(CallApi2::class.java).getCallPoints(
                    z1_2()
                        .apply {
                            // The user number goes under "searchUserNO", which differs from
                            // "callUserNO" used by call.
                            b("searchUserNO", searchUserNo)
                        }
                        .e(false),
                    p_2.t()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.error(e)
        }
}
