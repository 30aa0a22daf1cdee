/*
 * Declares Retrofit suspend endpoints for the sign-up, login, password reset and logout flows.
 * Most calls send form fields from a map and take request headers per call. Each returns a
 * ResponseEntity wrapping the parsed body type. The image upload differs: it sends a raw body with
 * a fixed content type.
 */
package com.seldenor.webservice.api.singup

import com.seldenor.webservice.ResponseEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

@JvmSuppressWildcards
interface SignUpService {
    @FormUrlEncoded
    @POST("signup/checkMobileCode.php")
    suspend fun checkMobileCode(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<LoginEntity>

    @FormUrlEncoded
    @POST("signup/checkMobile.php")
    suspend fun checkMobile(
        @FieldMap args: Map<String, String?>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("signup/register.php")
    suspend fun register(
        @FieldMap args: Map<String, String?>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<RegisterEntity>

    @FormUrlEncoded
    @POST("signup/sendMobileCode.php")
    suspend fun sendMobileCode(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * There is no field map or header map here: the body bytes go as given, and the header
     * annotation fixes the content type.
     */
    @Headers("Content-Type: binary/octet-stream")
    @PUT("signup/registerUpImg.php")
    suspend fun registerUpImg(@Body fileBody: RequestBody): ResponseEntity<RegisterUploadImageEntity>

    /**
     * Returns the same LoginEntity type as checkMobileCode.
     */
    @FormUrlEncoded
    @POST("signup/login.php")
    suspend fun login(
        @FieldMap args: Map<String, String?>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<LoginEntity>

    @FormUrlEncoded
    @POST("signup/forgotSend.php")
    suspend fun sendForgotPasswordCode(
        @FieldMap args: Map<String, String?>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("signup/forgotChk.php")
    suspend fun checkForgotPassword(
        @FieldMap args: Map<String, String?>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("signup/install.php")
    suspend fun reportInstall(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Void>

    @FormUrlEncoded
    @POST("signup/loginOut.php")
    suspend fun loginOut(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("signup/sendMobileAuth.php")
    suspend fun sendMobileAuth(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("signup/download.php")
    suspend fun fetchDownloadEvent(
        @FieldMap args: Map<String, String>,
        @HeaderMap contentType: Map<String, String>
    ): ResponseEntity<DownloadEventEntity>
}
