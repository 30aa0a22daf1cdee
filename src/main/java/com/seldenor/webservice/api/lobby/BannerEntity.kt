/*
 * Gson model for a banner: JSON "path" becomes picPath and "url" becomes bannerUrl.
 */
package com.seldenor.webservice.api.lobby

import com.google.gson.annotations.SerializedName

data class BannerEntity(
    @SerializedName("path") var picPath: String? = null,
    @SerializedName("url") var bannerUrl: String? = null
)
