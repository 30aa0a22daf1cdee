/*
 * Pushes each value it receives into one part of a call fragment's views, with the constructor's
 * mode choosing which part: title text, the avatar and background images, mode text, waiting text,
 * or the badge's visibility. Every branch reaches the views through the fragment's nullable
 * binding, so a value that arrives while the binding is null changes nothing.
 */
package com.seldenor.activity.call

import android.view.View
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import transform.ContextCornerTransformation

class CallFragmentObserver(val fragment: CatchFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            FRAGMENT_OBSERVER_USER_INFO -> {
                // A null value leaves the title empty.
                fragment.binding?.titleText?.text = p1 as String?
            }
            FRAGMENT_OBSERVER_AVATAR -> {
                // The same URL is loaded twice, into the background and the avatar views. Each
                // load center-crops first, so its corner transformation works on the cropped
                // bitmap.
                fragment.binding?.backgroundImage?.let { imageView ->
                    Glide.with(fragment)
                        .asBitmap()
                        .load(p1 as String?)
                        .transform(
                            CenterCrop(),
                            ContextCornerTransformation(fragment.requireContext())
                        ).into(imageView)
                }

                fragment.binding?.avatarImage?.let { imageView ->
                    Glide.with(fragment)
                        .asBitmap()
                        .load(p1 as String?)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(50.dpToPx())
                        ).into(imageView)
                }
            }
            FRAGMENT_OBSERVER_CALL_MODE -> {
                // Only 1 selects the first string; every other value, including null, falls
                // through to the second.
                fragment.binding?.modeText?.text = when (p1 as Int?) {
                    1 -> getStringRes(R.string.SeldeNor_string00000471)
                    else -> getStringRes(R.string.SeldeNor_string00000473)
                }
            }
            FRAGMENT_OBSERVER_WAITING -> {
                // This only ever makes the text visible and never hides it, yet the text below is
                // updated either way.
                if (LoginRepository.hasValidEmail()) fragment.binding?.waitingText?.setVisible()
                // The "##" placeholder is replaced by the value's toString(), so 42 gives "42" and
                // null gives "null".
                fragment.binding?.waitingText?.text = getStringRes(R.string.SeldeNor_string00000472).replace("##", p1.toString())
            }
            else -> {
                // Every mode other than 0 to 3 lands here, and the value must then be a non-null
                // Boolean or the cast throws.
                fragment.binding?.badgeImage?.let { btn ->
                    btn.visibility = when (p1 as Boolean) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        }
    }

    companion object {
        private const val FRAGMENT_OBSERVER_USER_INFO = 0
        private const val FRAGMENT_OBSERVER_AVATAR = 1
        private const val FRAGMENT_OBSERVER_CALL_MODE = 2
        private const val FRAGMENT_OBSERVER_WAITING = 3
    }
}
