/*
 * When the logo animation ends, runLogoAnimationEnd is launched for the same activity and logo
 * view in the activity's mainScope, so it runs within that scope's lifetime.
 */
package com.seldenor.activity.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import kotlinx.coroutines.launch

class LogoAnimationListener(
    private val activity: LoginActivity,
    private val logoView: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val that = activity
        that.mainScope.launch { runLogoAnimationEnd(that, logoView) }
    }

}
