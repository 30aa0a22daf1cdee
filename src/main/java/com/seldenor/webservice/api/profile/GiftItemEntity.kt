/*
 * One gift entry, and nearly every field is nullable because the reply may omit it. tag and
 * guardianLevel lack SerializedName, so Gson maps them to keys of the same name.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftItemEntity(
    @SerializedName("gift_name")
    val giftName: String?,

    @SerializedName("no")
    val no: Int,

    @SerializedName("path")
    val path: String?,

    @SerializedName("pic_path")
    val picPath: String?,

    @SerializedName("price")
    val price: String?,

    @SerializedName("cnt")
    val cnt: Int?,

    @SerializedName("getStatus")
    val getStatus: Boolean?,

    @SerializedName("gift_type")
    val giftType: String?,

    val tag: GiftTagEntity?,

    val guardianLevel: Int?
): Serializable
