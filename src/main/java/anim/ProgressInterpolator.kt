/*
 * The easing of the chat room's progress and fade animations: fast at first, slowing to the end.
 */
package anim

import android.animation.TimeInterpolator

class ProgressInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
