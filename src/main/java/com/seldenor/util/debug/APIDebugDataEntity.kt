/*
 * Serializable record of one API call, holding its URL, method, request body, response, status
 * code and time.
 */
package com.seldenor.util.debug

import java.io.Serializable

class APIDebugDataEntity : Serializable {
    var jsonString: String? = null
    var urlString: String? = null
    var httpMethod: String? = null
    var postString: String? = null
    var responseCode = 0
    var time: Long = 0
    var isUnfoldedList = false
    var appName: String? = null
}
