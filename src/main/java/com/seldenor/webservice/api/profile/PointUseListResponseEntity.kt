/*
 * ResponseEntity carries the PointUseItemEntity rows, and point arrives as a string with an
 * optional webUrl beside it.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.ResponseEntity
import com.google.gson.annotations.SerializedName

data class PointUseListResponseEntity(
    @SerializedName("point")
    val point: String,

    @SerializedName("webUrl")
    val webUrl: String?
) : ResponseEntity<List<PointUseItemEntity>>()
