/*
 * Wraps the country list under the JSON key list; it is null when the key is absent.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MobileCountryCodeEntity(
    @SerializedName("list")
    val list: List<CountryCode>? = null
) : Serializable
