/*
 * Loads the saved search setting, clamps it into the slider ranges, publishes it to
 * AppSettingsState and wires the sheet's controls. It is suspend, so it runs in a coroutine after
 * the binding exists. On success it sets currentSetting and the initialSetting snapshot that
 * SearchSettingClickListener later compares. It then configures two DoubleSeekBarView sliders with
 * SearchSettingListener types 0 and 1, attaches the save listener and refreshes the views. Error
 * types show a dialog or a toast, and none of the controls are wired.
 */
package com.seldenor.activity.home.setting

import android.graphics.Color
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.ui.DoubleSeekBarView
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.lobby.LobbyApi
import com.google.android.material.button.MaterialButton
import unnamed.ApiResult.Status as ResponseType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.SearchSettingEntity

suspend fun SearchSettingFragment.requestSearchSettingTask() {
    val searchSettingNetworkResponse = LobbyApi().searchSetting().body()
    hideProgress()
    when (searchSettingNetworkResponse.status) {
        ResponseType.SUCCESS -> {
            // On success both data levels are asserted non-null.
            currentSetting = (searchSettingNetworkResponse.data as ResponseEntity<SearchSettingEntity>?)!!.data!!

            currentSetting?.let {
                // Values outside the ranges are reset: ageStart 15 becomes 18, ageEnd 120 becomes
                // 99, and distance 5 becomes 150, the maximum rather than the nearest bound.
                if (it.ageStart < 18 || it.ageStart > 99)
                    it.ageStart = 18
                if (it.ageEnd < 18 || it.ageEnd > 99)
                    it.ageEnd = 99

                if (it.distance < 10 || it.distance > 150)
                    it.distance = 150

                // The snapshot is taken after clamping, so a corrected value alone does not count
                // as a user change when saving.
                initialSetting = it.copy()
            }

            // Publishes the clamped setting, which the keyword sheet later reads for age and
            // distance.
            AppSettingsState.dataState.value = currentSetting

            // age range
            binding?.let {
                (it.c as DoubleSeekBarView).apply {
                    listener = SearchSettingListener(
                        this@requestSearchSettingTask,
                        0
                    )
                    bottomSeekBarColor = Color.parseColor("#c7c7cc")
                    topSeekBarColor = resources.getColor(R.color.system_yellow)
                    bigRadiusPointColor = resources.getColor(R.color.system_yellow)
                    smallRadiusPointColor = resources.getColor(R.color.system_yellow)
                    smallRadiusSize = 12.dpToPx().toFloat()
                    bigRadiusSize = 14.dpToPx().toFloat()
                    unitTextSize = 17.dpToPx().toFloat()
                    minUnit = 18
                    maxUnit = 99
                    unitString = getStringRes(R.string.SeldeNor_string00000068)
                    // If currentSetting is null, the handles fall back to the slider bounds of 18
                    // and 99.
                    minValue = currentSetting?.ageStart ?: minUnit
                    maxValue = currentSetting?.ageEnd ?: maxUnit
                    requestLayout()
                }
            }

            // distance
            binding?.let {
                (it.b as DoubleSeekBarView).apply {
                    listener = SearchSettingListener(
                        this@requestSearchSettingTask,
                        1
                    )
                    bottomSeekBarColor = Color.parseColor("#c7c7cc")
                    topSeekBarColor = resources.getColor(R.color.system_yellow)
                    bigRadiusPointColor = resources.getColor(R.color.system_yellow)
                    smallRadiusPointColor = resources.getColor(R.color.system_yellow)
                    smallRadiusSize = 12.dpToPx().toFloat()
                    bigRadiusSize = 14.dpToPx().toFloat()
                    unitTextSize = 17.dpToPx().toFloat()
                    // Single-handle mode: only maxValue is set, taken from distance.
                    oneValuePoint = true
                    minUnit = 10
                    maxUnit = 150
                    unitString = getStringRes(R.string.SeldeNor_string00000237)
                    maxValue = currentSetting?.distance ?: maxUnit
                    requestLayout()
                }
            }

            // The save button is wired only after a successful load, so it cannot submit before
            // initialSetting exists.
            binding?.let {
                (it.d as MaterialButton).setOnClickListener(
                    SearchSettingClickListener(
                        this@requestSearchSettingTask,
                        0
                    )
                )
            }

            // Runs last, once the sliders and button are configured.
            hideLoading()

        }

        ResponseType.FAILURE -> {
            showMessage(searchSettingNetworkResponse.dialogMessage, false)
        }

        ResponseType.ERROR -> {
            showError(
                searchSettingNetworkResponse.errorCode,
                searchSettingNetworkResponse.message
            )
        }
    }
}
