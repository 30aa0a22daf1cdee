/*
 * Wraps each timeline endpoint of TimelineApi in a suspend method that returns an ApiResult (its
 * payload left untyped). Every method except uploadImage follows one path: it gets a TimelineApi from
 * ServiceFactory.instance and builds a z1_2. It then adds named string fields with b, finishes the
 * body with e(false), and calls the endpoint with that body plus p_2.t(). Any Exception thrown
 * along the way is caught and returned as ApiResult.failure rather than propagated, whether it
 * comes from creating the service, building the body or the call itself. The class keeps no state,
 * so its methods can be called in any order.
 */
package com.seldenor.webservice.api.dynamic

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import okhttp3.RequestBody
import unnamed.ApiResult
import network.ServiceFactory

/**
 * 动态务求
 */
class TimelineRequests {

    /**
     * Sends a body with no fields added, so the endpoint receives only what z1_2().e(false) and
     * p_2.t() supply on their own.
     */
    suspend fun addInfo(): ApiResult<*> {
        return try {
            // The service is requested anew on every call instead of being kept in a field, so
            // each method depends on nothing left by an earlier one.
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().e(false)
            val response = dynamicApi.addPostInfo(requestBody, p_2.t())
            // Callers must inspect the result themselves: success wraps the raw endpoint response,
            // failure wraps the caught exception, and both come back as Any.
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 获得动态（朋友圈，时间线） */
    suspend fun listTimeline(nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                // nextParams is forwarded unchanged; nothing here checks for an empty or malformed
                // value, so the server receives exactly what the caller passes.
                b("nextParams", nextParams)
            }.e(false)
            val response = dynamicApi.listTimeline(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)点赞 参数<dynamicNO, 帖子编号> */
    suspend fun addLike(dynamicNO: String): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                // The dynamicNO field name is shared with addMsg, deleteTimeline, getDetail,
                // listMessages and listLikes, so any change to it must be made in all of them.
                b("dynamicNO", dynamicNO)
            }.e(false)
            val response = dynamicApi.addLike(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)留言 */
    suspend fun addMsg(dynamicNO: String, msg: String): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("dynamicNO", dynamicNO)
                // Fields go in as dynamicNO then msg; neither is trimmed or length-checked before
                // sending.
                b("msg", msg)
            }.e(false)
            val response = dynamicApi.addReply(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)发布 */
    suspend fun addTimeline(description: String?, pic: String): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("description", description)
                // pic travels as a plain string field; no image bytes are sent by this call, since
                // uploading is done separately by uploadImage.
                b("pic", pic)
            }.e(false)
            val response = dynamicApi.addDynamic(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)删除 */
    suspend fun deleteTimeline(dynamicNO: String): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("dynamicNO", dynamicNO)
            }.e(false)
            // Like the other methods, a failed delete returns a failure result instead of
            // throwing, so callers that ignore the result will not notice it.
            val response = dynamicApi.deleteDynamic(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 获得消息的接口 */
    suspend fun listNotices(nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("nextParams", nextParams)
            }.e(false)
            // The method name listNotices differs from the listNotifications endpoint it calls,
            // just as addMsg calls addReply and listMessages calls listReplies.
            val response = dynamicApi.listNotifications(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 查询指定动态的回复评论 */
    suspend fun listMessages(dynamicNO: String, nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("dynamicNO", dynamicNO)
                b("nextParams", nextParams)
            }.e(false)
            val response = dynamicApi.listReplies(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)详情 */
    suspend fun getDetail(dynamicNO: String): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("dynamicNO", dynamicNO)
            }.e(false)
            val response = dynamicApi.getDetail(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 查寻指定用户的接口 */
    suspend fun listUsers(searchUserNO: String?, nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                // searchUserNO and nextParams are both required strings; neither is checked for
                // emptiness before sending.
                b("searchUserNO", searchUserNO)
                b("nextParams", nextParams)
            }.e(false)
            val response = dynamicApi.listUsers(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 动态(帖子)点赞列表 */
    suspend fun listLikes(dynamicNO: String, nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("dynamicNO", dynamicNO)
                b("nextParams", nextParams)
            }.e(false)
            val response = dynamicApi.listLikes(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 获得关注动态的接口 */
    suspend fun listAttention(nextParams: String?): ApiResult<*> {
        return try {
            val dynamicApi = ServiceFactory.instance.create(TimelineApi::class.java)
            val requestBody = z1_2().apply {
                b("nextParams", nextParams)
            }.e(false)
            val response = dynamicApi.listAttentions(requestBody, p_2.t())
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }

    /** 上传图片 */
    suspend fun uploadImage(body: RequestBody): ApiResult<*> {
        return try {
            val fileApi = ServiceFactory.instance.create(TimelineApi::class.java)
            // Unlike the other methods, the caller-built RequestBody is sent as it is, with no
            // z1_2 body and no p_2.t() argument, so the caller must prepare the whole body.
            val response = fileApi.uploadImage(body)
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
    }
}
