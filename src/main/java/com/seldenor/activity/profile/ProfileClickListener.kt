/*
 * Routes a click on the profile edit screen to one of several actions, chosen by an integer code
 * fixed when the listener is built. Every branch works through the shared EditProfileFragment.
 * Depending on the code, it reads its exoPlayer, binding and userData, shows its loading state, or
 * launches work in its lifecycleScope. The branches cover a refresh, clearing the player before
 * bindContentView9, toggling voice playback, picking a birthday, a string-resource prompt,
 * dismissing the fragment, and opening voice recording.
 */
package com.seldenor.activity.profile

import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.compose.ui.graphics.layer.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.ui.semantics.j_2
import androidx.media3.common.MediaItem
import com.seldenor.R
import com.seldenor.activity.login.DatePickerFragment
import com.seldenor.activity.profile.voice.ProfileVoiceRecordingFragment
import com.seldenor.util.extension.getStringRes
import kotlinx.coroutines.launch
import java.util.Calendar

class ProfileClickListener(private val action: Int, private val fragment: EditProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any code outside 0 to 5 reaches the else branch and opens the recording dialog.
        when (action) {
            0 -> {
                fragment.saveProfileAction()
            }
            1 -> {
                //清空播放器媒體項目
                val p1store = fragment.exoPlayer

                p1store.stop()
                p1store.clearMediaItems()

                // This runs even when the media list was empty, so bindContentView9 is always
                // launched after the loading state is shown.
                fragment.showLoading(false)
                fragment.reloadProfileAfterDelay()
            }
            2 -> {
                //播放語音
                val player = fragment.exoPlayer
                // When isPlaying() returns true, the icon changes and playback pauses. Otherwise
                // the source is reloaded only when the playback state is 4 or 1, and play() is
                // called in both cases.
                if (player.isPlaying()) {
                    fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_pause)
                    player.setPlayWhenReady(false)
                } else {
                    fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_play)
                    if (player.getPlaybackState() == 4 || player.getPlaybackState() == 1) {
                        // Reloading needs both voiceBrief and its path; if either is null, the
                        // double-bang throws.
                        val path = fragment.userData.voiceBrief!!.path!!
                        player.setMediaItem(MediaItem.fromUri(path))
                        player.prepare()
                    }
                    player.play()
                }
            }
            3 -> {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                var birth: ArrayList<Int>? = null
                val birthday = fragment.userData.birthday
                if (birthday != null) {
                    val custom = arrayListOf<Int>().apply {
                        // The birthday must have at least three "/"-separated integer parts, such
                        // as "1990/5/12" giving [1990, 5, 12]. Other text throws
                        // NumberFormatException.
                        addAll(birthday.split("/").map { it.toInt() })
                    }
                    birth = custom
                }
                val calendar = Calendar.getInstance()
                // Taking the current year as Y, min is Y-99, adding 69 gives Y-30 as the default
                // shown date, and adding 12 more gives Y-18 as the latest date allowed.
                calendar.add(Calendar.YEAR, -99)
                val minTimeMillis = calendar.timeInMillis
                calendar.add(Calendar.YEAR, 81 - 12)
                var nowTimeMillis = calendar.timeInMillis
                calendar.add(Calendar.YEAR, 12)
                val defaultTimeMillis = calendar.timeInMillis
                if (birth != null) {
                    // Calendar months are zero-based, so a stored 5 becomes 4. The time of day
                    // stays as it was, and this replaces the Y-30 default.
                    calendar.set(birth[0], birth[1] - 1, birth[2])
                    nowTimeMillis = calendar.timeInMillis
                }
                DatePickerFragment().apply {
                    arguments = Bundle().apply {
                        putLong("minDate", minTimeMillis)
                        // The latest date the picker allows is the Y-18 value, not today.
                        putLong("maxDate", defaultTimeMillis)
                        putLong("now", nowTimeMillis)
                    }
                    pickerTarget = j_2(fragment, 20)

                    show(fragment.childFragmentManager, "datePicker")
                }
            }
            4 -> {
                // Nothing happens if the fragment has no context.
                fragment.context?.apply {
                    a_2(
                        this, null, getStringRes(R.string.SeldeNor_string00000163), 0, null, null, null, b_2(29)
                    )
                }
            }
            5 -> {
                // Dismisses even after the fragment's state has been saved, without raising an
                // error.
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                ProfileVoiceRecordingFragment().show(fragment.childFragmentManager, ProfileVoiceRecordingFragment::class.java.simpleName)
            }
        }
    }

}
