/*
 * Wraps the KeyValueEntity options under the JSON key list; it is null when absent.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OptionListEntity(
    @SerializedName("list")
    val list: List<KeyValueEntity>? = null
) : Serializable
