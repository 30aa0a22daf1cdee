/*
 * Pairs the list of GiftItemEntity rows with the guardian value, an activation flag and a level
 * entity, each defaulting when absent.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.GuardianLevelEntity
import com.google.gson.annotations.SerializedName

data class GiftListResponseEntity(

    @SerializedName("guardian_value")
    val guardianValue: Int? = 0,

    @SerializedName("guardian_activate")
    val guardianActivate: Boolean? = false,

    @SerializedName("guardianLevel")
    val guardianLevel: GuardianLevelEntity? = null

) : ResponseEntity<List<GiftItemEntity>>()
