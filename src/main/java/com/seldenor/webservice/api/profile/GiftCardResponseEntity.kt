/*
 * Adds noReplyCount, defaulting to 0, to a ResponseEntity whose data is an untyped list.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.ResponseEntity
import com.google.gson.annotations.SerializedName

data class GiftCardResponseEntity(

    @SerializedName("noReplyCount")
    var noReplyCount: Int = 0
): ResponseEntity<List<Any>>()
