/*
 * Supplies a CardFragment's host activity on demand as a function; requireActivity throws if the
 * fragment is detached.
 */
package com.seldenor.activity.home.card

import androidx.fragment.app.FragmentActivity

class CardActivityProvider(
    private val fragment: CardFragment
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
