/*
 * Holds one entry of the shop list that DecorService.listShop returns. Gson fills each property
 * from its annotated JSON key, and Serializable allows Java serialization of instances.
 */
package com.seldenor.webservice.api.decor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ShopItemEntity(
    @SerializedName("days")
    val days: String = "",
    @SerializedName("decor_name")
    val decorName: String = "",
    @SerializedName("decor_type")
    val decorType: Int = 0,
    @SerializedName("no")
    val no: Int = 0,
    @SerializedName("path")
    val path: String? = "",
    @SerializedName("pic_path")
    val picPath: String? = "",
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("days_type")
    val daysType: Int = 0
) : Serializable
