/*
 * A Gson-mapped profile payload of counts, text and a nested question pair; both classes are
 * Serializable so they can travel as one object.
 */
package com.seldenor.webservice.api.profile.task.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because every parameter has a default, missing JSON keys keep these defaults, while explicit
 * JSON nulls still give null.
 */
data class HoneyInfoEntity(
    @SerializedName("changIntergralUrl")
    val changIntergralUrl: String? = "",
    @SerializedName("integral")
    val integral: Int? = 0,
    @SerializedName("praise")
    val praise: String? = "",
    @SerializedName("question")
    val question: Question? = Question(),
    @SerializedName("totalLike")
    val totalLike: Int? = 0,
    @SerializedName("videoCallMin")
    val videoCallMin: String? = "",
    @SerializedName("voiceCallMin")
    val voiceCallMin: String? = "",
) : Serializable {
    data class Question(
        @SerializedName("answer")
        val answer: String? = "",
        @SerializedName("question")
        val question: String? = ""
    ) : Serializable
}
