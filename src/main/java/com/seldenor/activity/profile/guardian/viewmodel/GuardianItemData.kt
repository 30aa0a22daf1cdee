/*
 * Immutable row for one guardian ranking entry, where only titleTag may be null.
 */
package com.seldenor.activity.profile.guardian.viewmodel

data class GuardianItemData(
    // 순위
    val rank: Int,
    // 닉네임
    val nickname: String,
    // 프로필 이미지
    val photoUrl: String,
    // 점수
    val point: String,
    // 타이틀
    val titleTag: String?,
    // 레벨
    val lv: Int,
    // 시간
    val time: Int
)
