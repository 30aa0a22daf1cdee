/*
 * Supplies phone country codes by fetching them from the init API and keeping them in an in-memory
 * cache that later calls reuse. A fixed one-entry Taiwan list is returned instead when the request
 * status is 1 or 2.
 */
package com.seldenor.data

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.init.CountryCode
import com.seldenor.webservice.api.init.InitApi2
import com.seldenor.webservice.api.init.MobileCountryCodeEntity

object CountryCodeRepository {
    val defaultCountryCodes = arrayListOf(
        CountryCode(
        "台灣",
        "+886",
        "TW",
        "\uD83C\uDDF9\uD83C\uDDFC",
        "U+1F1F9 U+1F1FC",
    ))

    val cachedCountryCodes = arrayListOf<CountryCode>()

    /**
     * Returns the shared cache list itself, so a later refresh changes lists already handed out. A
     * successful response without a list leaves the old cache untouched.
     */
    suspend fun loadCountryCodes(forceRefresh: Boolean = false): ArrayList<CountryCode> {
        // 如果有快取則直接返回
        if (!forceRefresh && cachedCountryCodes.isNotEmpty()) {
            return cachedCountryCodes
        }


        // 從API獲取資料
        val apiResponse = InitApi2().mobileCountryCode()
        val apiResult = apiResponse.result()
        // 狀態序號 0 表示成功，1、2 改用預設清單
        when (apiResult.status.ordinal) {
            0 -> {
                (apiResult.data as ResponseEntity<MobileCountryCodeEntity>?)?.data?.let { data ->
                    data.list?.let {
                        cachedCountryCodes.clear()
                        cachedCountryCodes.addAll(it)
                    }
                }
            }

            1, 2 -> { /* 忽略錯誤 */
                return defaultCountryCodes
            }

            else -> throw NoWhenBranchMatchedException()
        }

        return cachedCountryCodes
    }

    suspend fun getDefaultCountryCodeString(): String {
        // Uses the country of the first entry, or "TW" when there is no entry or that field is null.
        return loadCountryCodes().firstOrNull()?.country ?: "TW"
    }
}
