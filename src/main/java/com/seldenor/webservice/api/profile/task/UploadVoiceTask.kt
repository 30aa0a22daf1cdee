/*
 * Uploads the recorded voice file and reports back to the ProfileVoiceRecordingFragment. On code 1
 * it builds a VoiceBrief from the reply's url and playTime and stores a copy of the session's
 * ProfileEntity with that voice through sessionState.postValue, then dismisses the fragment. It skips the
 * store if the session holds no ProfileEntity. Other codes, or a null reply, go to showError,
 * using code -1 when the reply is null.
 */
package com.seldenor.webservice.api.profile.task

import apitask.ApiUploadTask
import com.seldenor.activity.profile.voice.ProfileVoiceRecordingFragment
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.ProfileEntity
import com.seldenor.webservice.api.profile.task.entity.UploadProfileVoiceResponse
import java.io.File

class UploadVoiceTask(
        view: ProfileVoiceRecordingFragment?,
        private val audioFile: File): ApiUploadTask(audioFile) {

    /**
     * The fragment is stored as a BlockListCallback and cast back to ProfileVoiceRecordingFragment
     * in every callback.
     */
    private val view: BlockListCallback? = view

    override fun getUrl() = androidx.camera.core.impl.utils.executor.g_2.x("/profile/profileUpVoice.php")

    override fun getType() = UploadVoiceTypeToken().type

    override fun onError(code: ErrorType) {
        val context = view as ProfileVoiceRecordingFragment?
        if (context != null) {
            context.hideLoading()
            context.showError(code, true)
        }
    }

    override fun onSuccess(data: Any?) {
        val response = data as ResponseEntity<UploadProfileVoiceResponse>?
        if (response != null && response.code == 1) {
            val context = view as ProfileVoiceRecordingFragment?
            if (context != null) {
                val audioEntity = response.data
                context.hideLoading()
                val oldProfile = AppSettingsState.sessionState.value
                if (oldProfile != null) {
                    AppSettingsState.sessionState.postValue(
                        oldProfile.copy(
                            voiceBrief = ProfileEntity.VoiceBrief(audioEntity?.url, audioEntity?.playTime!!)
                        )
                    )
                }
                // The dismiss still runs when no session profile exists, so closing the fragment
                // does not depend on the store.
                context.dismiss()
            }
        } else {
            val context = view as ProfileVoiceRecordingFragment?
            if (context != null) {
                val code = response?.code ?: -1
                val message = response?.systemDescription
                context.hideLoading()
                context.showError(code, message)
            }
        }
    }
}
