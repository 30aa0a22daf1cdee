/*
 * The settings sheet's requests: loadSearchSettings reads lobby/searchSetting.php and binds the
 * sliders and switches to an editable copy; requestSetSearchSetting saves that copy with
 * lobby/setSearchSetting.php and closes the sheet.
 */
package com.seldenor.activity.other

import com.seldenor.data.AppSettingsState
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Status

/**
 * Fetches the settings, then does all view work on the main thread. The loaded entity stays as
 * originalSearchItem, and the sliders and switches bound below write only into its copy,
 * searchSetting, which requestSetSearchSetting later sends. Out-of-range values are reset first:
 * ageStart 15 becomes 18, ageEnd 120 becomes 99, and a distance of 5 becomes 150, not 10.
 */
suspend fun SettingFragment.loadSearchSettings() {
    val result = LobbyApi().searchSetting().body()
    withContext(Dispatchers.Main) {
        when (result.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val loaded = (result.data as ResponseEntity<SearchSettingEntity>?)?.data ?: return@withContext
                // Values outside the sliders' ranges are reset, as the card search settings do.
                if (loaded.ageStart < 18 || loaded.ageStart > 99) loaded.ageStart = 18
                if (loaded.ageEnd < 18 || loaded.ageEnd > 99) loaded.ageEnd = 99
                if (loaded.distance < 10 || loaded.distance > 150) loaded.distance = 150
                originalSearchItem = loaded
                val setting = loaded.copy()
                searchSetting = setting
                hideLoading()
                // With the view already gone, the settings are still stored and loading is hidden,
                // but nothing is bound.
                val binding = binding ?: return@withContext
                binding.searchAgeSlider.valueFrom = 18f
                binding.searchAgeSlider.valueTo = 99f
                binding.searchAgeSlider.stepSize = 1f
                binding.searchAgeSlider.values = listOf(setting.ageStart.toFloat(), setting.ageEnd.toFloat())
                val ageCallback = SearchRangeCallback(binding, setting, 0)
                binding.searchAgeSlider.addOnChangeListener(RangeSliderChangeListener(ageCallback))
                // The slider values were set before this listener was added, so this direct call
                // is the only run for the starting range.
                ageCallback(binding.searchAgeSlider)
                // The distance slider spans 10 to 150 and starts at the clamped distance, so the
                // value it is given is always inside its range.
                SettingFragment.setupSlider(binding.searchSlider, 10, 150, setting.distance, false, SearchRangeCallback(binding, setting, 1))
                // Each switch is on only when its model is exactly 1, and toggling it writes back
                // into the copy through OtherItemCallback.
                binding.callVoiceSwitch.isChecked = setting.voiceCallModel == 1
                binding.callVoiceSwitch.setOnCheckedChangeListener(CheckedChangeListener(OtherItemCallback(setting, 0)))
                binding.callVideoSwitch.isChecked = setting.videoCallModel == 1
                binding.callVideoSwitch.setOnCheckedChangeListener(CheckedChangeListener(OtherItemCallback(setting, 1)))
                // Each price slider moves over its option list; the thumb sits on the chosen option.
                val options = setting.settingOption
                bindPrice(binding.chatSlider, options?.settingChat, setting.settingChatNO, SearchSettingSliderCallback(options?.settingChat.orEmpty(), binding, setting, 0))
                bindPrice(binding.voiceSlider, options?.settingVoiceCall, setting.settingVoiceCallNO, SearchSettingSliderCallback(options?.settingVoiceCall.orEmpty(), binding, setting, 1))
                bindPrice(binding.videoSlider, options?.settingVideoCall, setting.settingVideoCallNO, SearchSettingSliderCallback(options?.settingVideoCall.orEmpty(), binding, setting, 2))
                binding.confirmTextView.setOnClickListener(ClickHandler(this@loadSearchSettings, 2))
            }
            Status.FAILURE -> showError(result.errorType!!, false)
            Status.ERROR -> {
                hideLoading()
                AppNavigationHelper.handleApiError(requireContext(), result.code, result.message)
            }
        }
    }
}

/**
 * Maps an option list onto slider positions, so the slider holds an index rather than a price.
 * With options whose no values are 5, 10 and 20 and chosenNo 10, the range is 0 to 2 and the thumb
 * sits at 1. An empty or one-item list still gets the range 0 to 1, because a Material slider
 * needs valueTo above valueFrom. A chosenNo that matches no option gives -1, which is raised to 0.
 */
private fun bindPrice(
    slider: com.google.android.material.slider.Slider,
    options: List<SearchSettingEntity.SettingDetailEntity>?,
    chosenNo: Int,
    callback: SearchSettingSliderCallback,
) {
    val list = options.orEmpty()
    @Suppress("UNCHECKED_CAST")
    SettingFragment.setupSlider(slider, 0, maxOf(list.size - 1, 1), maxOf(list.indexOfFirst { it.no == chosenNo }, 0), true, callback as (Float) -> Unit)
}

/**
 * Does nothing if no settings were loaded. Interest and topic are sent as null. Loading is hidden
 * on every outcome before branching.
 */
suspend fun SettingFragment.requestSetSearchSetting() {
    val setting = searchSetting ?: return
    val result = LobbyApi().setSearchSetting(
        ageStart = setting.ageStart,
        ageEnd = setting.ageEnd,
        interest = null,
        topic = null,
        distance = setting.distance,
        videoCallModel = setting.videoCallModel,
        voiceCallModel = setting.voiceCallModel,
        settingVideoCallNO = setting.settingVideoCallNO,
        settingVoiceCallNO = setting.settingVoiceCallNO,
        settingChatNO = setting.settingChatNO,
    ).body()
    withContext(Dispatchers.Main) {
        hideLoading()
        when (result.status) {
            Status.SUCCESS -> {
                // On success the edited copy is published as the app-wide setting, on the main
                // thread, before the sheet closes.
                AppSettingsState.dataState.value = setting
                dismiss()
            }
            Status.FAILURE -> showError(result.errorType!!, true)
            Status.ERROR -> AppNavigationHelper.handleApiError(requireContext(), result.code, result.message)
        }
    }
}
