/*
 * State of one chat room with a person: the gift sheet (gifts by category tab, the chosen gift,
 * quantity and pager position), gift sending with its errors, unread clearing and gift playback.
 */
package com.seldenor.activity.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.alpha.AlphaPlayerController
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.download.DownloadApi
import com.seldenor.webservice.api.profile.GiftItemEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.Status

class ChatRoomViewModel : ViewModel() {
    /** The chat partner's user number, set by the room in onCreate. */
    var userNo: String = ""

    private val gifts = MutableStateFlow<List<GiftItemEntity>>(emptyList())

    val giftCategories = MutableStateFlow<List<String>>(emptyList())
    val giftCategoriesFlow = giftCategories

    val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow = selectedIndex

    val selectedGift = MutableStateFlow<GiftItemEntity?>(null)
    val selectedGiftFlow = selectedGift

    /** The guardian level with the partner; gifts above it stay locked. */
    val quantity = MutableStateFlow(0)
    val quantityFlow = quantity

    val selectedPagerIndex = MutableStateFlow(0)
    val scrollPosition = MutableStateFlow(0)

    /** Results of gift sends that failed, for the room to report. */
    val sendErrorFlow = MutableSharedFlow<ApiResult<*>?>()

    /** The gifts of the selected category tab. */
    val tabGiftsFlow = combine(gifts, giftCategories, selectedIndex) { all, categories, index ->
        val category = categories.getOrNull(index)
        if (category == null) all else all.filter { (it.giftType ?: "") == category }
    }

    fun setSelectedTab(index: Int) {
        selectedIndex.value = index
    }

    /** A man without VIP: his messages cost honey and he may send only pictures from the gallery. */
    fun isRestricted(): Boolean = LoginRepository.hasValidEmail() && !LoginRepository.isVip()

    fun isPaidPhotoEnabled(): Boolean = isRestricted()

    suspend fun loadChatGiftList() {
        val result = ProfileApiClient().gift()
        if (result.status != Status.SUCCESS) {
            sendErrorFlow.emit(result)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val list = (result.body?.data as? List<GiftItemEntity>) ?: emptyList()
        giftCategories.value = list.map { it.giftType ?: "" }.distinct()
        gifts.value = list
    }

    /** Sends count of the gift to the partner; true when the server took it. */
    suspend fun sendGift(gift: GiftItemEntity, count: Int): Boolean {
        val result = ProfileApiClient().giftSend(count, gift.no.toString(), userNo)
        if (result.status == Status.SUCCESS) return true
        sendErrorFlow.emit(result)
        return false
    }

    fun clearUnread() {
        viewModelScope.launch { ChatApi().clearUnread(userNo) }
    }

    /** Plays a gift animation, downloading its file into saveFilesDir first when not cached. */
    fun playMp4(controller: AlphaPlayerController, fileUrl: String, saveFilesDir: File, saveFileName: String) {
        viewModelScope.launch {
            if (controller.isVideoCached("gift", fileUrl)) {
                controller.play("gift", fileUrl)
            } else if (DownloadApi().downloadFile(url = fileUrl, file = saveFilesDir, subDir = "gift", fileName = saveFileName)) {
                controller.play("gift", fileUrl)
            }
        }
    }
}
