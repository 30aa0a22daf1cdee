/*
 * Returns the parent fragment for kind 0 and the hosting activity for any other kind.
 */
package com.seldenor.activity.home.lobby

class UserListOwnerProvider(val fragment: UserListFragment, val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireParentFragment()
        else -> fragment.requireActivity()
    }
}
