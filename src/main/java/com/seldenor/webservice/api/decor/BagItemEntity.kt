/*
 * Holds one entry of the bag list that DecorService.listBag returns, each property filled by Gson
 * from the JSON key in its annotation.
 */
package com.seldenor.webservice.api.decor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BagItemEntity(
    @SerializedName("decor_name")
    val decorName: String = "",
    @SerializedName("decor_type")
    val decorType: Int = 0,
    @SerializedName("expireDt")
    val expireDt: String? = "",
    @SerializedName("no")
    val no: Int = 0,
    @SerializedName("path")
    val path: String? = "",
    @SerializedName("pic_path")
    val picPath: String? = "",
    @SerializedName("use")
    val use: Int = 0
) : Serializable
