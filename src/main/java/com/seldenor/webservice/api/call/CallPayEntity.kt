/*
 * Gson model for a call payment reply: seconds until the next charge, plus an optional prompt to
 * buy honey.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CallPayEntity(
    @SerializedName("nextPaySec")
    val nextPaySec: Int? = 0,

    @SerializedName("noticeBuyHoney")
    val noticeBuyHoney: NoticeBuyHoney? = null


) : Serializable {

    /**
     * Nested prompt, where show decides whether word is displayed.
     */
    data class NoticeBuyHoney(

        @SerializedName("show")
        val show: Boolean? = false,

        @SerializedName("word")
        val word: String? = ""
    ) : Serializable

}
