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
import androidx.media3.exoplayer.c0_2
import androidx.media3.exoplayer.f1_2
import androidx.media3.exoplayer.j0_2
import com.seldenor.R
import com.seldenor.activity.login.DatePickerFragment
import com.seldenor.activity.profile.voice.ProfileVoiceRecordingFragment
import com.seldenor.util.extension.getStringRes
import kotlinx.coroutines.launch
import p3.m0
import p3.x_2
import s3.t_2
import s3.v_2
import java.util.Calendar

class ProfileClickListener(private val action: Int, private val fragment: EditProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any code outside 0 to 5 reaches the else branch and opens the recording dialog.
        when (action) {
            0 -> {
                fragment.lifecycleScope.launch {bindContentView12(fragment) }
            }
            1 -> {
                //清空播放器媒體項目
                val p1store = fragment.exoPlayer

                p1store.d0()

                val medias = p1store.p
                p1store.j0()
                val count = medias.size
                // count can never exceed Int.MAX_VALUE, so min equals count, and the block runs
                // only for a non-empty media list.
                val min = Math.min(Int.MAX_VALUE, count)
                if (count > 0 && min != 0) {
                    val state = p1store.j0
                    val lastIndex = p1store.G(state)
                    val pos = p1store.y(state)
                    val list = state.a

                    // index keeps the list size read earlier; it is compared with min later.
                    val index = medias.size
                    p1store.I++
                    p1store.U(min)

                    val strip = f1_2(medias, p1store.P)

                    // pair comes from one of three paths. If both list and strip are non-empty, it
                    // comes from list.i and is then recomputed if strip.b(first) returns -1.
                    // Otherwise it comes from P, using either lastIndex and pos or -1 and the
                    // constant.
                    var pair: Pair<Any, Long>
                    if (!list.p() && !strip.p()) {
                        pair = list.i(
                            p1store.a as m0,
                            p1store.o,
                            lastIndex,
                            v_2.D(pos)
                        )
                        val first = pair.first
                        if (strip.b(first) == -1) {
                            val updatedNewIndex =
                                j0_2.T(
                                    p1store.a as m0,
                                    p1store.o,
                                    p1store.G,
                                    p1store.H,
                                    first,
                                    list,
                                    strip
                                )
                            if (updatedNewIndex != -1) {
                                val media = p1store.a as m0
                                strip.m(updatedNewIndex, media, 0L)
                                pair = p1store.P(strip, updatedNewIndex, v_2.N(media.k))
                            } else {
                                pair = p1store.P(strip, -1, -9223372036854775807L)
                            }
                        }
                    } else {
                        // numWindow is 1 only when list is non-empty and strip is empty. In that
                        // case P gets -1 and the constant; otherwise it gets lastIndex and pos.
                        val numWindow = if (!list.p() && strip.p()) 1 else 0
                        pair = p1store.P(
                            strip,
                            if (numWindow == 0) lastIndex else -1,
                            if (numWindow == 0) pos else -9223372036854775807L
                        )
                    }

                    var newTimeline = p1store.O(state, strip, pair)

                    // newTimeline is replaced through c0_2.N(..., 4) only when all of these hold:
                    // e is neither 1 nor 4, min is positive and equals index, and lastIndex is at
                    // least a.o().
                    if (newTimeline.e != 1 && newTimeline.e != 4 &&
                        min > 0 && min == index && lastIndex >= newTimeline.a.o()
                    ) {
                        newTimeline = c0_2.N(newTimeline, 4)
                    }

                    val shuffleOrder = p1store.P
                    val handler = p1store.l.i
                    val message = t_2.b()
                    message.a = handler.a.obtainMessage(20, 0, min, shuffleOrder)
                    message.b()

                    // The third argument is true only when newTimeline.b.a differs from the same
                    // field on the player's current j0.
                    p1store.h0(
                        newTimeline,
                        0,
                        !newTimeline.b.a.equals(p1store.j0.b.a),
                        4,
                        p1store.D(newTimeline),
                        -1,
                        false
                    )
                }

                // This runs even when the media list was empty, so bindContentView9 is always
                // launched after the loading state is shown.
                fragment.showLoading(false)
                fragment.lifecycleScope.launch {bindContentView9(fragment) }
            }
            2 -> {
                //播放語音
                val player = fragment.exoPlayer
                // When l() returns true, the icon changes and Y(false) is called. Otherwise the
                // source is reloaded only when J() returns 4 or 1, and n() is called in both
                // cases.
                if (player.l()) {
                    fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_pause)
                    player.Y(false)
                } else {
                    fragment.binding!!.ivVoicePlay.setImageResource(R.drawable.icon_chatroom_voice_play)
                    if (player.J() == 4 || player.J() == 1) {
                        // Reloading needs both voiceBrief and its path; if either is null, the
                        // double-bang throws.
                        val path = fragment.userData.voiceBrief!!.path!!
                        player.s(x_2.a(path))
                        com.seldenor.R()
                    }
                    player.n()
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
                        this, stringRes = getStringRes(R.string.SeldeNor_string00000163), callback = b_2(29)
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
