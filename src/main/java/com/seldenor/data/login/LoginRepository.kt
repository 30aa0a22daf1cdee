/*
 * The signed-in session: login, registration, logout and account deletion through the sign-up API,
 * the stored LoginInfo and init data (cached in JsonConfig, kept as JSON in the app preferences),
 * and the account checks that screens ask for (sex, VIP, honey balance).
 */
package com.seldenor.data.login

import android.content.SharedPreferences
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.init.InitApi2
import com.seldenor.webservice.api.init.InitEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import com.seldenor.webservice.api.singup.LoginEntity
import com.seldenor.webservice.api.singup.RegisterEntity
import com.seldenor.webservice.api.singup.SignUpApi
import config.JsonConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.Status
import java.io.File

object LoginRepository {
    private val scope = MainScope()

    /** Holds the stored LoginInfo and gets each one stored later, null after logout. */
    val loginLiveData by lazy { MutableLiveData(getLoginInfo()) }

    /** Holds the stored InitEntity and gets each one that fetchInit or a caller stores later. */
    val initData by lazy { MutableLiveData(getInitEntity()) }

    val init: LiveData<InitEntity?> get() = initData

    val instance: LoginRepository get() = this

    @JvmStatic
    fun getLoginInfo(): LoginInfo? {
        if (JsonConfig.loginInfo == null) {
            JsonConfig.loginInfo = readPref("LOGIN_INFO", LoginInfo::class.java)
        }
        return JsonConfig.loginInfo
    }

    @JvmStatic
    fun setLoginInfo(info: LoginInfo?) {
        JsonConfig.loginInfo = info
        writePref("LOGIN_INFO", info)
        loginLiveData.postValue(info)
    }

    var loginInfo: LoginInfo?
        @JvmName("loginInfo") get() = getLoginInfo()
        @JvmName("loginInfo") set(value) = setLoginInfo(value)

    var info: LoginInfo?
        @JvmName("info") get() = getLoginInfo()
        @JvmName("info") set(value) = setLoginInfo(value)

    @JvmStatic
    fun getInitEntity(): InitEntity? {
        if (JsonConfig.initEntity == null) {
            JsonConfig.initEntity = readPref("INIT_ENTITY", InitEntity::class.java)
        }
        return JsonConfig.initEntity
    }

    @JvmStatic
    fun setInitEntity(entity: InitEntity?) {
        JsonConfig.initEntity = entity
        writePref("INIT_ENTITY", entity)
        initData.postValue(entity)
    }

    var initEntity: InitEntity?
        @JvmName("initEntity") get() = getInitEntity()
        @JvmName("initEntity") set(value) = setInitEntity(value)

    @JvmStatic
    fun isLoggedIn(): Boolean = getLoginInfo() != null

    /** A male account: it pays honey for calls and sees the VIP page. */
    @JvmStatic
    fun hasValidEmail(): Boolean = "m".equals(getLoginInfo()?.sex, true)

    /** A female account: it earns points (integral) instead of spending honey. */
    @JvmStatic
    fun hasInitFlag(): Boolean = "f".equals(getLoginInfo()?.sex, true)

    /** A female account, which may send boom messages. */
    @JvmStatic
    fun hasValidMobile(): Boolean = hasInitFlag()

    /** The balance shown is the points (integral), not honey. */
    @JvmStatic
    fun isFree(): Boolean = hasInitFlag()

    @JvmStatic
    fun isVip(): Boolean = getInitEntity()?.vip?.show == true

    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()

    /** True when the honey balance covers the given amount. */
    @JvmStatic
    fun isLevelAtLeast(level: Int): Boolean = (getInitEntity()?.honey ?: 0) >= level

    @JvmStatic
    fun getPassword(): String {
        if (JsonConfig.password == "") {
            JsonConfig.password = readPref("PASSWORD", String::class.java) ?: ""
        }
        return JsonConfig.password
    }

    @JvmStatic
    fun setPassword(password: String?) {
        JsonConfig.password = password ?: ""
        writePref("PASSWORD", JsonConfig.password)
    }

    @JvmStatic
    fun getThirdUuid(): String {
        if (JsonConfig.thirdUuid == "") {
            JsonConfig.thirdUuid = readPref("THIRD_UUID", String::class.java) ?: ""
        }
        return JsonConfig.thirdUuid
    }

    @JvmStatic
    fun setMobile(mobile: String) {
        JsonConfig.mobile = mobile
        writePref("MOBILE", mobile)
    }

    @JvmStatic
    fun setMobileCountryCode(countryCode: String) {
        JsonConfig.mobileCountryCode = countryCode
        writePref("MOBILE_COUNTRY_CODE", countryCode)
    }

    /** Fetches init/info.php and stores the InitEntity it returns. */
    @JvmStatic
    suspend fun fetchInit() = InitApi2().info().also { result ->
        if (result.status == Status.SUCCESS) {
            ((result.data as ResponseEntity<*>?)?.data as InitEntity?)?.let { setInitEntity(it) }
        }
    }.let { MutableLiveData(it) }

    /** Fetches the init data without waiting, for callers outside a coroutine. */
    @JvmStatic
    fun refresh() {
        scope.launch { fetchInit() }
    }

    /** Logs in with a phone number; on success the session and the credentials are stored. */
    @JvmStatic
    suspend fun login(mobile: String, password: String, mobileCountryCode: String) =
        SignUpApi().login(mobile, mobileCountryCode, password, pushToken()).also { result ->
            loginEntity(result.status, result.data)?.let {
                setLoginInfo(LoginInfo(mobile, mobileCountryCode, password, it.userNO, it.sex, null, it.loginToken,
                    pushToken(), it.nickname, it.pic))
                setMobile(mobile)
                setPassword(password)
                setMobileCountryCode(mobileCountryCode)
            }
        }.let { MutableLiveData(it) }

    /** Logs in with a third-party (Firebase) uid, which is kept for the next automatic login. */
    @JvmStatic
    suspend fun thirdLogin(thirdUUID: String) =
        SignUpApi().thirdLogin(thirdUUID, pushToken()).let { // returncode 3 (bind a phone next) is a login that carries on
            if (it.code == 3) unnamed.ApiResult(Status.SUCCESS, it.data, it.message, null, 3) else it
        }.also { result ->
            loginEntity(result.status, result.data)?.let {
                setLoginInfo(LoginInfo(null, null, null, it.userNO, it.sex, thirdUUID, it.loginToken,
                    pushToken(), it.nickname, it.pic))
                JsonConfig.thirdUuid = thirdUUID
                writePref("THIRD_UUID", thirdUUID)
            }
        }.let { MutableLiveData(it) }

    /** Registers an account; on success the new session is stored like a login. */
    @JvmStatic
    suspend fun register(
        pic: String?, nickname: String, sex: String, mobile: String, countryCode: String, code: String,
        password: String, chkPassword: String, birthday: String, thirdUUID: String?,
    ) = SignUpApi().register(pic.orEmpty(), nickname, sex, mobile, countryCode, code, password, chkPassword,
        birthday, thirdUUID, pushToken()).also { result ->
        val entity = if (result.status == Status.SUCCESS) {
            (result.data as ResponseEntity<*>?)?.data as RegisterEntity?
        } else null
        entity?.let {
            setLoginInfo(LoginInfo(mobile, countryCode, password, it.userNO, it.sex, thirdUUID, it.loginToken,
                pushToken(), nickname, pic))
            setMobile(mobile)
            setPassword(password)
            setMobileCountryCode(countryCode)
            if (thirdUUID != null) {
                JsonConfig.thirdUuid = thirdUUID
                writePref("THIRD_UUID", thirdUUID)
            }
        }
    }.let { MutableLiveData(it) }

    @JvmStatic
    suspend fun uploadImage(file: File) = MutableLiveData(SignUpApi().registerUpImg(file))

    /** type is the autoMobile flag: 0 when registering, 1 when binding a phone to a third-party login. */
    @JvmStatic
    suspend fun sendMobileCode(type: Int, mobile: String, countryCode: String) =
        MutableLiveData(SignUpApi().sendMobileCode(type, mobile, countryCode))

    @JvmStatic
    suspend fun forgotSend(mobile: String, countryCode: String) =
        MutableLiveData(SignUpApi().forgotSend(mobile, countryCode))

    @JvmStatic
    suspend fun forgotCheck(mobile: String, countryCode: String, code: String, password: String, chkPassword: String) =
        MutableLiveData(SignUpApi().forgotChk(mobile, countryCode, code, password, chkPassword))

    /** Logs out on the server; on success the local account state is reset (the phone number stays). */
    @JvmStatic
    suspend fun logout() = SignUpApi().loginOut().also { result ->
        if (result.status == Status.SUCCESS) {
            clearSession()
        }
    }.let { MutableLiveData(it) }

    /** Deletes the account on the server; on success the local account state is reset. */
    @JvmStatic
    suspend fun deleteAccount() = ProfileApiClient().delAccount().also { result ->
        if (result.status == Status.SUCCESS) {
            clearSession()
        }
    }.let { MutableLiveData(it) }

    private fun clearSession() {
        a_2.b().resetAll()
        loginLiveData.postValue(null)
        initData.postValue(null)
    }

    private fun loginEntity(status: Status, data: Any?): LoginEntity? =
        if (status == Status.SUCCESS) (data as ResponseEntity<*>?)?.data as LoginEntity? else null

    /** The stored push token, null when there is none. */
    private fun pushToken(): String? = a_2.b().c()?.ifEmpty { null }

    private fun prefs(): SharedPreferences {
        val holder = a_2.b()
        holder.d()
        return holder.c as SharedPreferences
    }

    /** Reads a value that writePref stored as JSON; null when absent or unreadable. */
    private fun <T> readPref(key: String, type: Class<T>): T? {
        val json = prefs().getString(key, null) ?: return null
        return try {
            JsonConfig.gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    private fun writePref(key: String, value: Any?) {
        prefs().edit().putString(key, JsonConfig.gson.toJson(value)).commit()
    }
}
