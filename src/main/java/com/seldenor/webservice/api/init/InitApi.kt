/*
 * Declares the Retrofit endpoints under init/. Each is a form-encoded POST whose body comes from
 * the fields map and whose headers come from the headers map. Every method is a suspend function
 * that returns the parsed ResponseEntity wrapper, typed by what the endpoint sends back: data
 * entities for the queries and Unit for the update calls. InitApiKt fills both maps.
 */
package com.seldenor.webservice.api.init

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.BannerEntity

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface InitApi {
    /**
     * The paths are relative, so each one resolves against the base URL of the Retrofit instance
     * that creates this interface.
     */
    @FormUrlEncoded
    @POST("init/info.php")
    suspend fun info(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<InitEntity>

    @FormUrlEncoded
    @POST("init/updPushClick.php")
    suspend fun updPushClick(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("init/updPushToken.php")
    suspend fun updPushToken(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * The fields map holds only strings, so numeric values such as a star count must be converted
     * to text before the call.
     */
    @FormUrlEncoded
    @POST("init/updStars.php")
    suspend fun updStars(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("init/banner.php")
    suspend fun banner(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<List<BannerEntity>>

    @FormUrlEncoded
    @POST("init/versionControl.php")
    suspend fun versionControl(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<VersionEntity>

    @FormUrlEncoded
    @POST("init/optionLocation.php")
    suspend fun optionLocation(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<OptionListEntity>

    @FormUrlEncoded
    @POST("init/mobileCountryCode.php")
    suspend fun mobileCountryCode(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): ResponseEntity<MobileCountryCodeEntity>

}
