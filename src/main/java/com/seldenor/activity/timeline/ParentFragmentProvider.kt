/*
 * Supplies the fragment's parent through requireParentFragment each time it is invoked.
 */
package com.seldenor.activity.timeline

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider(
    private val fragment: TimelineNewestFragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment.requireParentFragment()

}
