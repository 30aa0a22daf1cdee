/*
 * Holds the guardian screen's state as paired mutable and read-only StateFlows and fills them from
 * ProfileApiClient. Construction launches load in viewModelScope, with isLoadingState raised
 * around the call. load requests the rankings list for codeInput.value, rebuilds rankingsState,
 * and then sets relationInput, isActivatedState and countInput from the same response.
 * guardianActivate submits codeInput.value; on the ordinal-0 result it reloads and then broadcasts
 * an activation intent. Both methods publish results with ordinal 1 or 2 to errorState for 200 ms.
 */
package com.seldenor.activity.profile.guardian.viewmodel

import android.content.Context
import android.content.Intent
import androidx.camera.core.impl.utils.executor.g_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.GuardianRankingsListEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult

class GuardianInfoViewModel : ViewModel() {
    // 输入输出状态 codeFlow 标识码
    val codeInput: MutableStateFlow<String> = MutableStateFlow<String>(value = "")
    val codeFlow: StateFlow<String> = codeInput.asStateFlow()

    val nameInput: MutableStateFlow<String> = MutableStateFlow<String>(value = "")
    val nameFlow: StateFlow<String> = nameInput.asStateFlow()

    // 默认值“”，取自排行榜首项
    val relationInput: MutableStateFlow<String?> = MutableStateFlow<String?>(value = "")
    val relationFlow: StateFlow<String?> = relationInput.asStateFlow()

    // 守护值
    val countInput = MutableStateFlow<String>(value = "0")
    val countFlow: StateFlow<String> = countInput.asStateFlow()

    // API路径
    val guardInfoUrlFlow: StateFlow<String?> =
        MutableStateFlow<String?>(value = g_2.x("/profile/guardian/guard_info.php")).asStateFlow()

    // 激活状态
    val isActivatedState = MutableStateFlow<Boolean>(value = false)
    val isActivatedFlow: StateFlow<Boolean> = isActivatedState.asStateFlow()

    val isLoadingState = MutableStateFlow<Boolean>(value = false)
    val isLoadingFlow: StateFlow<Boolean> = isLoadingState.asStateFlow()

    val isRefreshingState = MutableStateFlow<Boolean>(value = false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshingState.asStateFlow()

    val errorState: MutableStateFlow<ApiResult<*>?> = MutableStateFlow<ApiResult<*>?>(value = null)
    /**
     * This is the same instance as errorState, not a copy, so a write through either name is seen
     * through both.
     */
    val errorStateAlias: MutableStateFlow<ApiResult<*>?> = errorState

    val rankingsState = MutableStateFlow<List<GuardianItemData>>(value = emptyList())
    val rankingsFlow: StateFlow<List<GuardianItemData>> = rankingsState.asStateFlow()

    init {
        viewModelScope.launch {
            // isLoadingState stays true across load's 400 ms delay and the request that follows
            // it.
            isLoadingState.value = true
            load()
            isLoadingState.value = false
        }
    }

    // 处理用户激活
    suspend fun guardianActivate(context: Context) {
        // Marks refreshing before the 400 ms delay so observers see it at once. It is cleared only
        // after either branch finishes, including the reload.
        isRefreshingState.value = true
        delay(400L)
        // codeInput.value is read after the delay, so edits made during the delay are included in
        // the request.
        val apiResult: ApiResult<*> = ProfileApiClient().guardianActivate(codeInput.value).toResult()
        when (apiResult.status.ordinal) {
            0 -> {
                load()
                // The reload completes before the broadcast, so receivers of
                // ACTION_GUARDIAN_ACTIVATE are notified only after this view model's state is
                // refreshed.
                context.sendBroadcast(Intent(context, BroadcastReceiverHelper::class.java).apply {
                    action = "ACTION_GUARDIAN_ACTIVATE"
                })
            }

            1, 2 -> {
                // Sets the result and clears it 200 ms later, so each failure shows as a brief
                // pulse. Because StateFlow drops equal consecutive values, passing through null
                // lets a repeat of an equal result still emit.
                errorState.value = apiResult
                delay(200L)
                errorState.value = null
            }

            else -> throw NoWhenBranchMatchedException()
        }
        isRefreshingState.value = false
    }

    suspend fun load() {
        delay(400L)
        // codeInput.value is sent as targetUserId. During the load launched at construction it is
        // still the empty string.
        val apiResult: ApiResult<*> = ProfileApiClient().guardianRankingsList(userNO = codeInput.value).toResult()
        when (apiResult.status.ordinal) {
            0 -> {
                val guardianRankingsListEntity =
                    (apiResult.data as ResponseEntity<*>?)?.data as GuardianRankingsListEntity?

                guardianRankingsListEntity?.let {
                    val list = it.list

                    if (list != null) {
                        // The new list never uses currentList, so a failed compareAndSet rebuilds
                        // the same mapping and retries. The rankings are replaced, not merged.
                        do {
                            val currentList = rankingsState.value

                            // Missing fields fall back to 0 or empty strings. rank follows list
                            // position, so the first entry gets 1 and the third gets 3.
                            val newPersistentList = list.mapIndexed { index, item ->
                                GuardianItemData(
                                    rank = index + 1, // 索引从 0 开始，排名通常从 1 开始，故 +1
                                    lv = item.level ?: 0,
                                    time = item.days ?: 0,
                                    nickname = item.nickname ?: "",
                                    photoUrl = item.pic ?: "",
                                    point = (item.guardianValue ?: 0).toString(),
                                    titleTag = item.titleTag
                                )
                            }

                            // 核心对比逻辑：compareAndSet
                            // 1. 如果 currentList 的引用没变（没人动过它）
                            // 2. 就将 rankingsState 的值更新为新的 newPersistentList
                            // 3. 如果在执行这行代码的瞬间，currentList 已经被别人改过了，
                            //    它会返回 false，于是 do-while 会重新获取最新的 currentList 重试一次。
                        } while (!rankingsState.compareAndSet(currentList, newPersistentList))
                    }
                }


                // Reads rankingsState after the update. When the response had no list, the first
                // photoUrl of the previous rankings is used; an empty list gives "".
                val value: String = rankingsState.value.firstOrNull()?.photoUrl ?: ""
                relationInput.value = value

                // 激活
                isActivatedState.value = guardianRankingsListEntity?.activate ?: false

                // 守护值
                val i: Int = guardianRankingsListEntity?.totalGuardianValue ?: 0
                // As with the activation flag above, a missing entity resets the total to 0,
                // stored as the string "0" to match the initial value.
                countInput.value = i.toString()
            }

            1, 2 -> {
                errorState.value = apiResult
                delay(200L)
                errorState.value = null
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
