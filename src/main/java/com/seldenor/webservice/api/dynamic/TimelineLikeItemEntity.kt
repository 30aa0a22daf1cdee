/*
 * Holds one entry of the list that listLikes returns. Gson fills each field from its annotated
 * JSON key.
 */
package com.seldenor.webservice.api.dynamic

import com.seldenor.util.extension.isSameGender
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TimelineLikeItemEntity(
    @SerializedName("userNO")
    val userNo: String? = null,
    @SerializedName("pic")
    val pic: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("sex")
    private val sex: String? = null
) : Serializable {
    /**
     * Returns false when sex is null; otherwise isSameGender decides.
     */
    fun hasValidSex(): Boolean = sex != null && sex.isSameGender()
}
