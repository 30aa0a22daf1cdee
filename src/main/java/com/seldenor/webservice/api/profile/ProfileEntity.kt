/*
 * Models the user profile that Gson builds from JSON, with nested types for photos, the text
 * brief, favourite-topic entries, a guardian and a voice clip. Every level implements
 * Serializable, so a whole profile can go through Java serialization. The "favrite" keys and
 * "dynamic" map onto differently spelled properties, so renaming a Kotlin property keeps parsing
 * intact, but editing a SerializedName string breaks it.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills fields by reflection, and this class has no no-arg constructor, so properties
 * declared non-null, such as brief, keyword, pic and the favourite entries, are still null at
 * runtime when their key is absent.
 */
data class ProfileEntity(
    @SerializedName("age")
    val age: String?,
    @SerializedName("astro")
    val astro: String?,
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("brief")
    val brief: Brief,
    @SerializedName("isAttention")
    val isAttention: Boolean,
    @SerializedName("keyword")
    val keyword: List<AllKeywordEntity.KeywordItemEntity>,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("online")
    val online: Boolean?,
    @SerializedName("pic")
    val pic: List<Pic>,
    @SerializedName("userNO")
    val userNO: String?,
    @SerializedName("km")
    val km: String?,
    @SerializedName("dynamic")
    val dynamicList: ArrayList<TimelineGridItemEntity>?,
    @SerializedName("real")
    val real: Boolean?,
    @SerializedName("profession")
    val profession: MyFavoriteEntity,
    @SerializedName("favriteSport")
    val favoriteSport: MyFavoriteEntity,
    @SerializedName("favriteMovie")
    val favoriteMovie: MyFavoriteEntity,
    @SerializedName("favriteMusic")
    val favoriteMusic: MyFavoriteEntity,
    @SerializedName("favriteCountry")
    val favoriteCountry: MyFavoriteEntity,
    @SerializedName("favriteFood")
    val favoriteFood: MyFavoriteEntity,
    @SerializedName("voiceBrief")
    val voiceBrief: VoiceBrief?,
    @SerializedName("decor")
    val decor: List<ProfileDecorItemEntity>?,
    @SerializedName("guardian")
    val guardian: Guardian?
) : Serializable {
    /**
     * No parameter has a default, so a missing "no" or "path" stays null and a missing status
     * reads as 0.
     */
    data class Pic(
        @SerializedName("no")
        var no: String?,
        @SerializedName("path")
        var path: String?,
        @SerializedName("status")
        var status: Int
    ) : java.io.Serializable

    /**
     * Every parameter defaults to null, which gives a no-arg constructor that Gson can call.
     */
    data class Brief(
        @SerializedName("body")
        var body: String? =null,
        @SerializedName("status")
        var status: Int? =null
    ) : java.io.Serializable

    data class MyFavoriteEntity(
        @SerializedName("body")
        var body: String? = null,
        @SerializedName("status")
        var status: Int? = null
    ) : java.io.Serializable

    data class Guardian(
        @SerializedName("userNO")
        val userNO: String? = null,
        @SerializedName("pic")
        val pic: String? = null
    ) : java.io.Serializable

    /**
     * The JSON keys are the plain property names path and sec. Every parameter has a default, so
     * absent keys leave an empty path and 0.
     */
    data class VoiceBrief(
        val path: String? = "",
        val sec: Int = 0
    ) : java.io.Serializable
}
