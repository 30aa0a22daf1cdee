/*
 * Carries the showLikePop flag from JSON, nullable and false by default.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EndCallEntity(
    @SerializedName("showLikePop")
    val showLikePop: Boolean? = false
): Serializable
