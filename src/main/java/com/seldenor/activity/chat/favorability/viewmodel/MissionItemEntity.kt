/*
 * Holds one mission entry: its text, reward image and value, and two status flags.
 */
package com.seldenor.activity.chat.favorability.viewmodel

data class MissionItemEntity(
    val id: String,
    val title: String,
    val desc: String,
    val rewardImageUrl: String = "",
    val rewardValue: String,
    val isCompleted: Boolean,
    val isOpenType: Boolean
)
