/*
 * Holds a show flag and a web URL; they default to false and an empty string.
 */
package com.seldenor.webservice.api.init

import java.io.Serializable

data class ActivityPopupEntity(
    var show: Boolean = false,
    var webUrl: String = ""
): Serializable
