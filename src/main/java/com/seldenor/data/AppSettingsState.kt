/*
 * Groups app-wide state holders in one singleton. Most start empty, while two are seeded from
 * shared preferences when the object is first accessed.
 */
package com.seldenor.data

import android.content.SharedPreferences
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.MutableLiveData
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity.BoomMessageItemEntity
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import com.seldenor.webservice.api.profile.ProfileEntity

object AppSettingsState {
    // PrefsHolder.resetAll puts fresh holders in these fields when the account is reset.
    /** The signed-in user's own profile; profile and MyProfileLiveData are the same holder. */
    @JvmField var sessionState = MutableLiveData<ProfileEntity?>()
    /** The card search setting. */
    @JvmField var dataState = MutableLiveData<SearchSettingEntity?>()
    /** The user's own boom messages, set through BoomMsgCache; stateLiveData is the same holder. */
    var initState = MutableLiveData<List<BoomMessageItemEntity>>()

    var hasContactUsReply: MutableLiveData<Boolean> = run {
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val prefs = prefsHolder.c as SharedPreferences
            // Defaults to false when the reply flag was never stored.
            val hasReply = prefs.getBoolean("SHARED_PREFERENCES_BOOLEAN_HAS_CONTACT_US_REPLY", false)
            MutableLiveData<Boolean>(hasReply).apply{
                postValue(this.value)
            }
        }
    var lastLocation: MutableLiveData<Pair<Double?, Double?>> = run {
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
            MutableLiveData(Pair( latitude, longitude)).apply{
                postValue(this.value)
            }
        }

    /** Set true to make the chat list reload; chatListRefreshEvent is the same holder. */
    var pendingState = MutableLiveData<Boolean>()
    /** Set true after all chats were marked read; clearUnreadEvent is the same holder. */
    var errorState = MutableLiveData<Boolean>()
    /** The user's points, as the heartbeat and init data report them. */
    var refreshState = MutableLiveData<Int>()

    val profile get() = sessionState
    val stateLiveData get() = initState
    val chatListRefreshEvent get() = pendingState
    val clearUnreadEvent get() = errorState

    object BoomMsgCache {
        /** Keeps a copy of the user's boom messages, so observers of stateLiveData reload. */
        fun saveBoomCustomMsgs(msgs: List<BoomMessageItemEntity>) {
            initState.postValue(ArrayList(msgs))
        }
    }
}
