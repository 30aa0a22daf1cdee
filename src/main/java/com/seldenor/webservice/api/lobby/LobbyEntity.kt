/*
 * Response whose banner list is read from the "banner" key and stays null when that key is
 * missing.
 */
package com.seldenor.webservice.api.lobby

import com.seldenor.webservice.ResponseEntity
import com.google.gson.annotations.SerializedName

data class LobbyEntity(
        @SerializedName("banner")
        var banner: List<BannerEntity>? = null
) : ResponseEntity<List<UserSimpleEntity>>()
