/*
 * Applies one incoming value to the call screen's views, with kind picking which value it is and
 * which widgets change. Each branch casts the value to its expected type and writes through
 * fragment.binding with safe calls, so nothing happens while the binding is null. Several branches
 * also read viewModel.waitingTime and LoginRepository flags at call time, so the result depends on
 * their current state as well as the value passed in. Images go through Glide bound to the
 * fragment, tying each load to its lifecycle.
 */
package com.seldenor.activity.call

import android.view.View
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setInvisible
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.init.InitEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import transform.ContextCornerTransformation

class CallFragmentUpdater: (Any?) -> Unit {
    val fragment: CallFragment
    val kind: Int

    /**
     * kind is fixed here and chooses the branch in invoke for every later call.
     */
    constructor(fragment: CallFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                // Null clears the time text, because the cast accepts null.
                val time = any as String?
                val b = fragment.binding
                b?.timeText?.text = time
            }
            1 -> {
                // Only 1 together with a valid email shows the video button; any other value, null
                // included, makes it invisible, so it still keeps its layout space.
                val waitingTime = any as Int?
                if (waitingTime == 1 && LoginRepository.hasValidEmail()) {
                    fragment.binding?.videoButton?.setVisible()
                } else fragment.binding?.videoButton?.setInvisible()
                // Avatar and cover are only ever revealed here, never hidden; for values other
                // than 2 they keep whatever visibility they had.
                if (waitingTime == 2) {
                    fragment.binding?.avatarImage?.setVisible()
                    fragment.binding?.coverImage?.setVisible()
                }
            }
            2 -> {
                // Non-null cast, so a null value throws; true picks the "on" icon.
                val tmpDelegate = any as Boolean
                fragment.binding?.videoButton?.setImageResource(if (tmpDelegate) R.drawable.ic_video_on else R.drawable.ic_video_close)
                // Only with waitingTime 1 and a valid email does the flag drive the cover: true
                // hides it (gone) and false shows it. Otherwise the cover is left as it is.
                if (fragment.viewModel.waitingTime.value == 1 && LoginRepository.hasValidEmail())
                    fragment.binding?.coverImage?.apply {
                        if (tmpDelegate) setGone() else setVisible()
                    }
            }
            3 -> {
                // Non-null cast, so a null value throws; only the voice icon changes.
                val tmpDelegate = any as Boolean
                fragment.binding?.voiceButton?.setImageResource(if (tmpDelegate) R.drawable.ic_video_voice_on else R.drawable.ic_video_voice_close)
            }
            4 -> {
                val it = any as Boolean
                // Same cover rule as the video toggle, but gated by the init flag instead of the
                // email check: with waitingTime 1 and the flag set, true removes the cover and
                // false shows it.
                if (fragment.viewModel.waitingTime.value == 1 && LoginRepository.hasInitFlag()) {
                    fragment.binding?.coverImage?.apply {
                        if (it) setGone() else setVisible()
                    }
                }
            }
            5 -> {
                // With the init flag set, the URL fills coverImage with 30dp rounded corners;
                // without it, avatarImage gets the context-based corner transform instead.
                if (LoginRepository.hasInitFlag())
                    fragment.binding?.let { b ->
                        Glide.with(fragment)
                            .asBitmap()
                            .load(any as String?)
                            .transform(CenterCrop(), RoundedCorners(30.dpToPx()))
                            .into(b.coverImage)
                    } else
                    fragment.binding?.let { b ->
                        Glide.with(fragment)
                            .asBitmap()
                            .load(any as String?)
                            .transform(CenterCrop(), ContextCornerTransformation(fragment.requireContext()))
                            .into(b.avatarImage)
                    }
            }
            6 -> {
                // A null entity or null pic skips everything. Note the targets are the reverse of
                // kind 5: the init flag sends pic to avatarImage and hides tipText, otherwise pic
                // goes to coverImage.
                val it = any as InitEntity?
                it?.pic?.let { pic ->
                    if (LoginRepository.hasInitFlag()) {
                        fragment.binding?.let { b ->
                            Glide.with(fragment)
                                .asBitmap()
                                .load(pic)
                                .transform(CenterCrop(), ContextCornerTransformation(fragment.requireContext()))
                                .into(b.avatarImage)
                        }
                        fragment.binding?.tipText?.setGone()
                    } else {
                        fragment.binding?.let { b ->
                            Glide.with(fragment)
                                .asBitmap()
                                .load(pic)
                                .transform(CenterCrop(), RoundedCorners(30.dpToPx()))
                                .into(b.coverImage)
                        }
                    }
                }
            }
            7 -> {
                val nick = any as String?
                fragment.binding?.nickText?.text = nick
            }
            // true makes the answer text visible and false removes it from layout; a null value
            // makes the cast throw.
            8 -> fragment.binding?.answerText?.apply {
                val tmpDelegate = any as Boolean
                visibility = if (tmpDelegate) View.VISIBLE else View.GONE
            }
            else -> {
                // Every other kind, including negatives and values above 8, is treated as the
                // answer text string.
                val answer = any as String?
                fragment.binding?.answerText?.text = answer
            }
        }
    }
}
