/*
 * Declares the Retrofit calls for timeline features under the dynamic/ path, which resolves
 * against the Retrofit base URL. Each call is a suspend function, so it must run inside a
 * coroutine. Every method except uploadImage POSTs form-encoded fields taken from params and adds
 * the headers map to that request. Each JSON reply is converted into a ResponseEntity that holds
 * the type shown.
 */
package com.seldenor.webservice.api.dynamic

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.UploadImageEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

interface TimelineApi {

    /**
     * Each params entry becomes one form field, and Retrofit rejects a null key or value in this
     * map.
     */
    @FormUrlEncoded
    @POST("dynamic/list.php")
    suspend fun listTimeline(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineItemEntity>>

    /**
     * The payload is Unit, so success or failure shows only in the ResponseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("dynamic/addLike.php")
    suspend fun addLike(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Sends the RequestBody as-is with PUT, takes no header map, and returns an UploadImageEntity.
     */
    @PUT("dynamic/UpImg.php")
    suspend fun uploadImage(
        @Body file: RequestBody
    ): ResponseEntity<UploadImageEntity>

    @FormUrlEncoded
    @POST("dynamic/detail.php")
    suspend fun getDetail(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<TimelineItemEntity>

    @FormUrlEncoded
    @POST("dynamic/listUser.php")
    suspend fun listUsers(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineGridItemEntity>>

    @FormUrlEncoded
    @POST("dynamic/listNotice.php")
    suspend fun listNotifications(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineNotificationItemEntity>>

    /**
     * Returns a single TimelineReplyItemEntity, the same type that listReplies returns in a list.
     */
    @FormUrlEncoded
    @POST("dynamic/addMsg.php")
    suspend fun addReply(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<TimelineReplyItemEntity>

    /**
     * Unlike addDynamic, this call answers with a PostTipInfoEntity instead of Unit.
     */
    @FormUrlEncoded
    @POST("dynamic/addInfo.php")
    suspend fun addPostInfo(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<PostTipInfoEntity>

    @FormUrlEncoded
    @POST("dynamic/add.php")
    suspend fun addDynamic(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Returns Unit, like addDynamic and addLike.
     */
    @FormUrlEncoded
    @POST("dynamic/del.php")
    suspend fun deleteDynamic(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("dynamic/listMsg.php")
    suspend fun listReplies(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineReplyItemEntity>>

    @FormUrlEncoded
    @POST("dynamic/listLike.php")
    suspend fun listLikes(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineLikeItemEntity>>

    /**
     * Returns the same TimelineItemEntity list type as listTimeline, but from a different
     * endpoint.
     */
    @FormUrlEncoded
    @POST("dynamic/listAttention.php")
    suspend fun listAttentions(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<TimelineItemEntity>>
}
