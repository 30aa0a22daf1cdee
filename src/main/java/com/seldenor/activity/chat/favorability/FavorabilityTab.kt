/*
 * The three tabs of the favorability screen (gifts, missions, achievements): each with its place
 * in the tab row and its label.
 */
package com.seldenor.activity.chat.favorability

import com.seldenor.R

sealed class FavorabilityTab(val index: Int, val labelRes: Int)

object GiftListScreen : FavorabilityTab(0, R.string.SeldeNor_string00000731)
object MissionScreen : FavorabilityTab(1, R.string.SeldeNor_string00000732)
object AchievementListScreen : FavorabilityTab(2, R.string.SeldeNor_string00000733)

// The tab row's names for the same three tabs, in row order.
val FirstFavorabilityTab: FavorabilityTab get() = GiftListScreen
val SecondFavorabilityTab: FavorabilityTab get() = MissionScreen
val ThirdFavorabilityTab: FavorabilityTab get() = AchievementListScreen
