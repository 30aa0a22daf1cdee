/*
 * Wraps the account endpoints of SignUpService (registration, login, logout, mobile verification
 * codes, password reset and install/download reports) as suspend functions that each return an
 * ApiResult. Each method creates its own service through ServiceFactory, fills a fresh z1_2 with
 * named string fields, and passes params.e(...) together with p_2.t() to the matching service
 * call. Any Exception thrown while the fields are built or the request runs becomes
 * ApiResult.apiFailure, and a returned value becomes ApiResult.success. The class holds no fields,
 * so calls share no state and need no set order.
 */
package com.seldenor.webservice.api.singup

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import androidx.compose.ui.graphics.layer.a_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import unnamed.ApiResult
import network.ServiceFactory

class SignUpApi {

    /**
     * Logout adds no fields, so only the output of e(false) and p_2.t() are sent.
     */
    suspend fun loginOut() = try {
        // The service is created again on every call, because this class keeps no reference to it
        // between calls.
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        val data = service.loginOut(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    suspend fun register(
        pic: String,
        nickname: String,
        sex: String,
        mobile: String,
        mobileCountryCode: String,
        code: String,
        password: String,
        chkPassword: String,
        birthday: String,
        firebaseUuid: String?,
        pushToken: String?,
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("pic", pic)
        params.b("nickname", nickname)
        params.b("sex", sex)
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        params.b("code", code)
        params.b("password", password)
        params.b("chk_password", chkPassword)
        params.b("birthday", birthday)
        // A null pushToken is sent as an empty string through orEmpty(), but firebaseUuid on the
        // next line goes to b() still nullable.
        params.b("pushToken", pushToken.orEmpty())
        params.b("firebase_uuid", firebaseUuid)
        val data = service.register(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    /**
     * Unlike the other methods, this one sends the file itself as the request body instead of a
     * z1_2 field set.
     */
    suspend fun registerUpImg(file: File) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        // asRequestBody streams the file when OkHttp writes the body, so a missing or unreadable
        // file fails during the call and comes back as apiFailure.
        val data = service.registerUpImg(file.asRequestBody("binary/octet-stream".toMediaTypeOrNull()))
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    suspend fun checkMobile(mobile: String, mobileCountryCode: String) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        val data = service.checkMobile(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }


    /**
     * autoMobile is sent as its decimal text, so 1 becomes "1".
     */
    suspend fun sendMobileCode(autoMobile: Int, mobile: String, mobileCountryCode: String) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("autoMobile", autoMobile.toString())
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        val data = service.sendMobileCode(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    suspend fun checkMobileCode(mobile: String, mobileCountryCode: String, code: String) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        params.b("code", code)
        val data = service.checkMobileCode(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    suspend fun login(
        mobile: String,
        mobileCountryCode: String,
        password: String?,
        pushToken: String?,
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        // password is passed on still nullable, while pushToken is coerced to an empty string.
        params.b("password", password)
        params.b("pushToken", pushToken.orEmpty())
        val data = service.login(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    /**
     * Uses the same service.login endpoint as login(), sending firebase_uuid in place of the
     * mobile, country code and password fields.
     */
    suspend fun thirdLogin(
        firebaseUuid: String,
        pushToken: String?
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("firebase_uuid", firebaseUuid)
        params.b("pushToken", pushToken.orEmpty())
        val data = service.login(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    suspend fun forgotSend(mobile: String, mobileCountryCode: String) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        val data = service.sendForgotPasswordCode(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    /**
     * Both password and chk_password are sent exactly as given, and nothing here compares them
     * before the request.
     */
    suspend fun forgotChk(
        mobile: String,
        mobileCountryCode: String,
        code: String,
        password: String,
        chkPassword: String,
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        params.b("code", code)
        params.b("password", password)
        params.b("chk_password", chkPassword)
        val data = service.checkForgotPassword(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    /**
     * This call passes true to e(), unlike the account calls above, which pass false.
     */
    suspend fun installEvent(
        info: String,
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("info", info)
        val data = service.reportInstall(params.e(true), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }

    /**
     * pushToken is always sent as an empty string here.
     */
    suspend fun downloadEvent() = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("pushToken", "")
        // e(true) runs before a_2.b(), so the signed value is fixed before that call is made.
        val signed = params.e(true)
        a_2.b()
        val data = service.fetchDownloadEvent(signed, p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }


    /**
     * Sends the same three fields as checkMobileCode but calls the sendMobileAuth endpoint
     * instead.
     */
    suspend fun sendMobileAuth(
        mobile: String,
        mobileCountryCode: String,
        code: String,
    ) = try {
        val service = ServiceFactory.create(SignUpService::class.java)
        val params = z1_2()
        params.b("mobile", mobile)
        params.b("mobileCountryCode", mobileCountryCode)
        params.b("code", code)
        val data = service.sendMobileAuth(params.e(false), p_2.t())
        ApiResult.success(data)
    } catch (e: Exception) {
        ApiResult.apiFailure(e)
    }
}
