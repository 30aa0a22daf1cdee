package com.seldenor.activity.chat.favorability.viewmodel

/** Archive entry with its bonus and lock state. */
data class ArchiveItemEntity(
    val archiveId: String,
    val archiveTitle: String,
    val archiveDesc: String,
    val archiveCondition: String,
    val archiveBonusImageUrl: String,
    val archiveBonusValue: String,
    val archiveImageUrl: String,
    val isLocked: Boolean
)
