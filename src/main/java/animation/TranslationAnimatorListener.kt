/*
 * Ends the slide of a bottom panel (attention list kind 0, block list kind 1, point purchase kind
 * 2): the panel is shown when sliding up starts, and the screen closes once it has slid away.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View

class TranslationAnimatorListener(
    private val activity: Activity,
    private val slideUp: Boolean,
    private val panel: View,
    private val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (slideUp) panel.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!slideUp) activity.finish()
    }
}
