/*
 * The ViewModel fetches the guardian gift list for the current keyword and maps each gift to
 * ChatMyGiftItemData. It publishes level, experience, gift count and activation through read-only
 * StateFlows, and keeps loading and error state in Compose state. It also plays gift MP4
 * animations, downloading them when they are not cached, and runs a once-per-second countdown into
 * countDownText. load is a suspend function, so the caller supplies its coroutine, while the
 * playback and countdown work runs in viewModelScope and is cancelled when the ViewModel is
 * cleared.
 */
package com.seldenor.activity.chat.favorability.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.seldenor.activity.chat.favorability.GuardianState
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData
import com.seldenor.webservice.api.download.DownloadApi
import com.seldenor.webservice.api.profile.GiftListResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import java.io.File
import android.content.Context
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.player.alpha.AlphaPlayerController
import unnamed.ApiResult
import unnamed.ApiResult.Status
import androidx.compose.runtime.MutableState
import com.seldenor.activity.chat.favorability.FavorabilityTab
import com.seldenor.activity.chat.favorability.GiftListScreen

/** Loads the guardian gift list and exposes guardian level, experience and gifts. */
class ChatGuardianInfoViewModel : ViewModel() {

    val keywordInput = MutableStateFlow("")    // Sent with the gift list request
    val keywordFlow = keywordInput.asStateFlow()
    val nameInput = MutableStateFlow("")
    val nameFlow = nameInput.asStateFlow()
    val detailInput = MutableStateFlow("")
    val detailFlow = detailInput.asStateFlow()
    /**
     * A successful load replaces this list wholesale, and a failed load leaves the previous list
     * in place.
     */
    val giftListInput = MutableStateFlow<List<ChatMyGiftItemData>>(emptyList())
    val giftList = giftListInput.asStateFlow()

    init {
        MutableStateFlow<Any?>(null)
    }

    val levelInput = MutableStateFlow(0)   // Current guardian level number
    val levelFlow = levelInput.asStateFlow()
    val expInput = MutableStateFlow(0L)
    val expFlow = expInput.asStateFlow()
    val maxExpInput = MutableStateFlow(0L)   // Max experience for current level
    val maxExpFlow = maxExpInput.asStateFlow()
    val giftCountInput = MutableStateFlow(0L)   // Total guardian gift count (guardian_value)
    val giftCountFlow = giftCountInput.asStateFlow()
    val hasGiftInput = MutableStateFlow(false)
    val hasGiftFlow = hasGiftInput.asStateFlow()

    val guardianStateInput = MutableStateFlow<GuardianState>(GuardianState.Guardian)
    val guardianStateFlow = guardianStateInput.asStateFlow()

    init {
        mutableIntStateOf(0)
    }

    val countDownText = mutableStateOf("00:00:00")   // "HH:MM:SS" countdown text

    val loadingInput = mutableStateOf(false)
    /**
     * loading is the same object as loadingInput, so a write through either name shows in both.
     */
    val loading = loadingInput

    /**
     * This holds the last failing ApiResult, and load never clears it on a later success.
     */
    val errorState = mutableStateOf<ApiResult<*>?>(null)
    val countDownFinished = MutableStateFlow(false)

    init {
        countDownFinished.asLiveData()
    }

    /**
     * The method sets loading before the request and clears it after the status is handled. A
     * success with null data or null gifts changes no other state.
     */
    suspend fun load() {
        loadingInput.value = true
        val res = ProfileApiClient().giftList(keywordInput.value).apiResult()


        when (res.status) {
            Status.SUCCESS -> {
                (res.data as GiftListResponseEntity?)?.let { res ->
                    res.data?.let { gifts ->
                        giftListInput.update {
                            // Missing names and paths become empty strings, and a null count
                            // becomes "0x", while a count of 3 gives "3x".
                            gifts.map { gift ->
                                ChatMyGiftItemData(
                                    id = gift.no.toString(),
                                    name = gift.giftName.orEmpty(),
                                    photoUrl = gift.picPath.orEmpty(),
                                    path = gift.path,
                                    quantity = "${gift.cnt ?: 0}x",
                                    getStatus = gift.getStatus
                                )
                            }
                        }
                        // The level fields change only when guardianLevel is present, otherwise
                        // they keep their earlier values.
                        res.guardianLevel?.let { level ->
                            levelInput.value = level.level
                            expInput.value = level.exp
                            maxExpInput.value = level.totalExp
                        }
                        // A null guardianValue counts as 0, and hasGift is true only when
                        // guardianActivate is exactly true, so null counts as false.
                        giftCountInput.value = (res.guardianValue ?: 0).toLong()
                        hasGiftInput.value = res.guardianActivate == true
                    }
                }

            }

            Status.FAILURE -> errorState.value = res
            Status.ERROR -> errorState.value = res
        }
        loadingInput.value = false
    }


    /** The tab shown under the level header; the tab row writes it through selectTab. */
    val selectedTab: MutableState<FavorabilityTab> = mutableStateOf(GiftListScreen)

    fun selectTab(tab: FavorabilityTab) {
        selectedTab.value = tab
    }

    /** The guard button opens the target's guardian ranking, where the user can become guardian. */
    fun onGuardButtonClick(context: Context, targetPhotoUrl: String) {
        AppNavigationHelper.openGuardianInfo(context, keywordInput.value, targetPhotoUrl)
    }

    /** Drops the loaded gifts and the last error when the screen goes away. */
    fun clear() {
        giftListInput.value = emptyList()
        errorState.value = null
    }

    /** Plays a gift MP4 animation, downloading it first when it is not cached. */
    fun processMp4Play(
        controller: AlphaPlayerController,
        fileUrl: String,
        saveFilesDir: File,
        saveFileName: String,
    ) {
        // The same folder name is passed to the cache check, the download and playback, so the
        // lookup finds what the download wrote.
        val saveFolderName = "gift"
        viewModelScope.launch {
            if (controller.isVideoCached(saveFolderName, fileUrl)) {
                controller.play(saveFolderName, fileUrl)
            } else {
                val result = DownloadApi().downloadFile(fileUrl, saveFilesDir, saveFolderName, saveFileName)
                // When the download reports false, nothing plays and no error state is set.
                if (result) {
                    controller.play(saveFolderName, fileUrl)
                }
            }
        }
    }

    /**
     * expiredTs is in seconds and is multiplied by 1000 to compare with the epoch-millisecond
     * clock.
     */
    fun startCountDownTimer(expiredTs: Long) {
        viewModelScope.launch {
            while (true) {
                val ms = expiredTs * 1000 - System.currentTimeMillis()
                if (ms <= 0) {
                    countDownText.value = "00:00:00"
                    countDownFinished.value = true
                    break
                }

                // For example, ms = 3,725,000 gives h = 1, m = 62 % 60 = 2 and s = 3725 % 60 = 5,
                // so the text is "01:02:05". Hours are not wrapped, so 100 hours prints as "100".
                val h = ms / 3600000
                val m = (ms / 60000) % 60L
                val s = (ms / 1000) % 60L
                countDownText.value = String.format("%02d:%02d:%02d", h, m, s)
                // The remaining time is recomputed from the clock on every tick, so any lateness
                // in delay does not build up in the displayed time.
                delay(1000)
            }
        }
    }
}
