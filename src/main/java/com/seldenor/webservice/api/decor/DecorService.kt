/*
 * Declares the Retrofit POST endpoints for decor. Each sends params as form-encoded fields and
 * headers as request headers, and its reply comes back wrapped in ResponseEntity.
 */
package com.seldenor.webservice.api.decor

import com.seldenor.webservice.ResponseEntity

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface DecorService {

    @FormUrlEncoded
    @POST("decor/bag.php")
    suspend fun listBag(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<BagItemEntity>>

    /**
     * Shares shop.php with listShop, and DecorApi tells the two apart by the action field, buy or
     * list.
     */
    @FormUrlEncoded
    @POST("decor/shop.php")
    suspend fun buy(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("decor/shop.php")
    suspend fun listShop(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<ShopItemEntity>>

    /**
     * Shares bag.php with listBag and is told apart by action use versus list. It has no payload,
     * hence Unit.
     */
    @FormUrlEncoded
    @POST("decor/bag.php")
    suspend fun use(
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

}
