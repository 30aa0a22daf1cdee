/*
 * The boom / like message sheet under the name its openers use (HomeActivity, CardFragment,
 * ProfileActivity): it is BoomMsgFragment.
 */
package com.seldenor.activity.home.boom

typealias BoomMsgDialogFragment = BoomMsgFragment
