/*
 * In-memory copies of the values the app keeps as JSON in its preferences (phone, password, login
 * info, init data, pop-up timestamps), plus the Gson that writes and reads them. An empty or zero
 * value means "not cached yet", and callers then fall back to the stored preference.
 */
package config

import com.google.gson.Gson
import com.seldenor.data.login.LoginInfo
import com.seldenor.webservice.api.init.InitEntity

object JsonConfig {
    @JvmField
    val gson = Gson()

    @JvmField
    var mobile: String = ""

    /** The phone's country code, for example "TW"; countryCode is the same value. */
    @JvmField
    var mobileCountryCode: String = ""

    var countryCode: String
        get() = mobileCountryCode
        set(value) {
            mobileCountryCode = value
        }

    @JvmField
    var password: String = ""

    @JvmField
    var thirdUuid: String = ""

    @JvmField
    var loginInfo: LoginInfo? = null

    @JvmField
    var initEntity: InitEntity? = null

    /** Last heartbeat time (LAST_HB_TS). */
    @JvmField
    var lastHbTs: Long = 0L

    /** When the upload-photo prompt was last shown (SHOW_UPLOAD_PIC_TS); the other names are the same value. */
    @JvmField
    var uploadPicTime: Long = 0L

    var uploadPicTs: Long
        get() = uploadPicTime
        set(value) {
            uploadPicTime = value
        }

    var showUploadPicTs: Long
        get() = uploadPicTime
        set(value) {
            uploadPicTime = value
        }

    /** When the real-photo prompt was last shown (SHOW_UPLOAD_REAL_PIC_TS). */
    @JvmField
    var uploadRealPicTime: Long = 0L

    var uploadRealPicTs: Long
        get() = uploadRealPicTime
        set(value) {
            uploadRealPicTime = value
        }

    /** When a boom message was last sent or its pop-up closed (SHOW_BOOM_TS). */
    @JvmField
    var BOOM_MSG_TS: Long = 0L

    var boomTs: Long
        get() = BOOM_MSG_TS
        set(value) {
            BOOM_MSG_TS = value
        }

    var showBoomTs: Long
        get() = BOOM_MSG_TS
        set(value) {
            BOOM_MSG_TS = value
        }
}
