/*
 * Describes one country entry with five optional strings. SerializedName maps each to the JSON key
 * of the same name, and a field stays null when its key is absent.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CountryCode(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("emoji")
    val emoji: String? = null,
    @SerializedName("unicode")
    val unicode: String? = null,
) : Serializable
