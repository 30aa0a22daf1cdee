/*
 * Sends edited search preferences to the server when a bottom sheet's confirm button is tapped,
 * and copies the result into AppSettingsState on success. Type 0 treats the owner as
 * SearchSettingFragment and compares its currentSetting with initialSetting. Any other type treats
 * it as SelectSearchSettingKeywordFragment and compares the current selections with the earlier
 * lists. When something changed, both paths call LobbyApi().setSearchSetting inside
 * lifecycleScope, hide loading and branch on ResponseType. Success updates the shared state and
 * dismisses, error types show feedback and leave the sheet open, and an unchanged setting just
 * dismisses.
 */
package com.seldenor.activity.home.setting

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.launch
import unnamed.ApiResult.Status as ResponseType
import com.seldenor.activity.home.setting.SelectKeywordFragment as SelectSearchSettingKeywordFragment

// type 0 saves the search setting, any other type saves the selected keywords
class SearchSettingClickListener(
    val owner: BaseBottomSheetFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // The owner cast must match type: type 0 with any other fragment throws
            // ClassCastException, and the else branch needs a SelectSearchSettingKeywordFragment.
            0 -> with(owner as SearchSettingFragment) {
                // A null currentSetting never counts as a change, so the sheet only closes;
                // otherwise equality against the snapshot taken at load decides whether a request
                // is sent.
                val settingChanged = ((currentSetting != initialSetting) &&
                        (currentSetting != null))

                if (settingChanged) {
                    showLoading(false)
                    lifecycleScope.launch {
                        val ageStart = currentSetting!!.ageStart
                        val ageEnd = currentSetting!!.ageEnd
                        // Keywords of type 1 are sent as interest and type 2 as mainTopic; any
                        // other type is left out of the request.
                        val keyword = currentSetting!!.keyword
                            ?.filter { it.type == 1 }
                        // Words "a" and "b" become "[a,b]"; no matching keywords gives null
                        // instead of "[]".
                        val interest: String? = if (keyword.isNullOrEmpty()) null else {
                            keyword.joinToString(",", "[", "]") { it.word.orEmpty() }
                        }

                        val topic = currentSetting!!.keyword
                            ?.filter { it.type == 2 }
                        val topicStr: String? = if (topic.isNullOrEmpty()) null else {
                            topic.joinToString(",", "[", "]") { it.word.orEmpty() }
                        }

                        val distance = currentSetting!!.distance
                        val searchSettingNetworkResponse = LobbyApi().setSearchSetting(
                            ageStart = ageStart,
                            ageEnd = ageEnd,
                            interest = interest,
                            topic = topicStr,
                            distance = distance,
                            videoCallModel = null,
                            voiceCallModel = null,
                            settingVideoCallNO = null,
                            settingVoiceCallNO = null,
                            settingChatNO = null,
                        ).body()

                        // Loading is hidden before the branch so it clears whichever response type
                        // arrives.
                        hideLoading()
                        when (searchSettingNetworkResponse.status) {
                            ResponseType.SUCCESS -> {
                                currentSetting?.let {
                                    // The stored keyword list holds type 1 entries followed by
                                    // type 2 entries, the same subset that was sent.
                                    val keywordAll = ArrayList(
                                        it.keyword?.filter { item -> item.type == 1 }.orEmpty() +
                                                it.keyword?.filter { item -> item.type == 2 }.orEmpty()
                                    )
                                    val settingPrev = AppSettingsState.dataState.value
                                    // If no settings are held yet, copy is skipped and null is
                                    // stored back.
                                    val setting = settingPrev?.copy(
                                        ageEnd = it.ageEnd,
                                        ageStart = it.ageStart,
                                        keyword = keywordAll,
                                        distance = it.distance
                                    )
                                    AppSettingsState.dataState.value = setting
                                }
                                // Only success dismisses; the error branches keep the sheet open
                                // so the user can try again.
                                dismiss()
                            }

                            ResponseType.FAILURE -> {
                                showMessage(
                                    searchSettingNetworkResponse.dialogMessage,
                                    true
                                )
                            }

                            ResponseType.ERROR -> {
                                showError(
                                    searchSettingNetworkResponse.errorCode,
                                    searchSettingNetworkResponse.message
                                )
                            }
                        }
                    }
                } else
                    dismiss()
            }
            else -> with(owner as SelectSearchSettingKeywordFragment) {
                // Selections are compared with the lists the sheet was opened with to decide
                // whether anything must be sent.
                val interests = keywords.filter { it.isSelected }
                val prevInterests = selectedKeywords

                // Different sizes mean a change; with equal sizes the overlap decides, e.g.
                // previous {A,B} and now {A,C} intersect to {A}, size 1 instead of 2, so loaded
                // becomes true.
                loaded = if (interests.size != prevInterests.size) true
                else prevInterests.intersect(interests).size != prevInterests.size


                val topics = pendingKeywords.filter { it.isSelected }
                val prevTopics = filteredKeywords

                // The earlier interest result is ORed in so a change in either list triggers the
                // save; a size difference alone already sets it true.
                loaded = if(topics.size != prevTopics.size) true
                else loaded || prevTopics.intersect(topics).size != prevTopics.size


                if (loaded) {
                    showLoading(false)
                    lifecycleScope.launch {
                        // Requires settings to be loaded already; age and distance come from
                        // there, because this sheet only changes keywords.
                        val setting = AppSettingsState.dataState.value!!
                        val interest = if (interests.isEmpty()) null else {
                            interests.joinToString(",", "[", "]") { it.word.orEmpty() }
                        }
                        val topic = if (topics.isEmpty()) null else {
                            topics.joinToString(",", "[", "]") { it.word.orEmpty() }
                        }
                        val searchSettingNetworkResponse = LobbyApi().setSearchSetting(
                            ageStart = setting.ageStart,
                            ageEnd = setting.ageEnd,
                            interest = interest,
                            topic = topic,
                            distance = setting.distance,
                            videoCallModel = null,
                            voiceCallModel = null,
                            settingVideoCallNO = null,
                            settingVoiceCallNO = null,
                            settingChatNO = null,
                        ).body()
                        hideLoading()
                        when (searchSettingNetworkResponse.status) {
                            ResponseType.SUCCESS -> {
                                // Interests come first in the stored keyword list, then topics,
                                // replacing all previous keywords.
                                val newSetting = AppSettingsState.dataState.value?.copy(
                                    keyword = ArrayList(interests + topics))
                                AppSettingsState.dataState.value = newSetting
                                dismiss()
                            }
                            ResponseType.FAILURE -> {
                                showMessage(
                                    searchSettingNetworkResponse.dialogMessage,
                                    true
                                )
                            }
                            ResponseType.ERROR -> {
                                showError(
                                    searchSettingNetworkResponse.errorCode,
                                    searchSettingNetworkResponse.message
                                )
                            }
                        }
                    }
                }
                else
                    dismiss()
            }
        }
    }
}
