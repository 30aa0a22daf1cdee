/*
 * Builds the headers that every request to the app's server carries: t() gives app version,
 * device id, locale, time zone, last location, login token, download id and package name.
 */
package androidx.camera.core.impl.utils

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.data.login.LoginRepository
import java.util.Locale
import java.util.TimeZone

object p_2 {
    @JvmStatic
    fun t(): HashMap<String, String> {
        val context = a_2.b().d as Context
        val prefsHolder = a_2.b()
        prefsHolder.d()
        val prefs = prefsHolder.c as SharedPreferences
        val headers = HashMap<String, String>()
        headers["VERSION"] = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        headers["PHONEIMEI"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        headers["LOCALE"] = Locale.getDefault().toString()
        headers["TIMEZONE"] = TimeZone.getDefault().id
        headers["LAT"] = prefs.getString("SHARED_PREFERENCES_STRING_LAST_LATITUDE", "0.0") ?: "0.0"
        headers["LNG"] = prefs.getString("SHARED_PREFERENCES_STRING_LAST_LONGITUDE", "0.0") ?: "0.0"
        headers["LOGINTOKEN"] = LoginRepository.getLoginInfo()?.loginToken ?: ""
        headers["DOWNLOAD"] = prefs.getString("SHARED_PREFERENCES_STRING_DOWNLOAD_ID", "") ?: ""
        headers["PACKAGENAME"] = context.packageName
        return headers
    }

    /** Same as t(), under the name some callers use. */
    @JvmStatic
    fun getHeaders(): HashMap<String, String> = t()

    /** Whether this app's process is in the foreground (then the heartbeat brings incoming calls). */
    @JvmStatic
    fun x(context: android.content.Context): Boolean {
        val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        return manager.runningAppProcesses.orEmpty().any {
            it.processName == context.packageName &&
                it.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
