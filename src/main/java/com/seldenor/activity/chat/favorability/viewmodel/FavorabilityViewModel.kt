/*
 * The favorability screen's view model under the name its tab row uses.
 */
package com.seldenor.activity.chat.favorability.viewmodel

typealias FavorabilityViewModel = ChatGuardianInfoViewModel
