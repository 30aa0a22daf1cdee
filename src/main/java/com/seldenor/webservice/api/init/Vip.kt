/*
 * Pairs a dt string with a show flag, both mapped from JSON keys of the same name.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Vip(
    @SerializedName("dt")
    var dt: String,
    @SerializedName("show")
    var show: Boolean
) : Serializable
