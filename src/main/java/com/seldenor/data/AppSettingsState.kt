/*
 * Groups app-wide state holders in one singleton. Most start empty, while two are seeded from
 * shared preferences when the object is first accessed.
 */
package com.seldenor.data

import android.content.SharedPreferences
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.q0_2

object AppSettingsState {
    val sessionState = q0_2<Boolean>()
    val dataState = q0_2<Boolean>()
    val initState = q0_2<Boolean>()

    val hasContactUsReply: q0_2<Boolean> = run {
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val prefs = prefsHolder.c as SharedPreferences
            // Defaults to false when the reply flag was never stored.
            val hasReply = prefs.getBoolean("SHARED_PREFERENCES_BOOLEAN_HAS_CONTACT_US_REPLY", false)
            q0_2<Boolean>(hasReply).apply{
                i(this.d())
            }
        }
    val lastLocation: q0_2<Pair<Double?, Double?>> = run {
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val prefs = prefsHolder.c as SharedPreferences
            // Coordinates are stored as strings. A missing key yields "0.0", which parses to 0.0,
            // while an unparsable value becomes null in the pair.
            val latitude = prefs.getString("SHARED_PREFERENCES_STRING_LAST_LATITUDE", "0.0")!!.toDoubleOrNull()
            val prefsHolder2 = a_2.b()
            prefsHolder2.d()
            val prefs2 = prefsHolder2.c as SharedPreferences
            val longitude = prefs2.getString("SHARED_PREFERENCES_STRING_LAST_LONGITUDE", "0.0")!!.toDoubleOrNull()
            q0_2(Pair( latitude, longitude)).apply{
                i(this.d())
            }
        }

    val pendingState = q0_2<Boolean>()
    val errorState = q0_2<Boolean>()
    val refreshState = q0_2<Boolean>()
}
