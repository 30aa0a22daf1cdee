/*
 * One task class serves two endpoints, switched by mode: getUrl and getType choose the path and
 * the reply type together, so both must change in step. The untyped target is cast to
 * HoneyInfoFragment in mode 0 and to EditProfileFragment otherwise, so the caller has to pass the
 * fragment that matches the mode. A null target makes every callback do nothing. Only code 1
 * counts as success, and the other codes go to the fragment's showError with the server
 * description.
 */
package com.seldenor.webservice.api.profile.task

import android.widget.TextView
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.data.AppSettingsState
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.task.entity.HoneyInfoEntity
import apitask.ApiTask
import app.honey.HoneyInfoFragment

// Mode 0 loads the honey info, any other mode deletes the profile voice.
class ProfileDataTask(
    private val target: Any?,
    private val mode: Int
): ApiTask() {

    /**
     * Any nonzero mode, not just 1, takes the voice-delete path.
     */
    override fun getUrl() = if (mode == 0) {
        androidx.camera.core.impl.utils.executor.g_2.x("/profile/settingF.php")
    } else {
        androidx.camera.core.impl.utils.executor.g_2.x("/profile/profileDelVoice.php")
    }

    override fun getType() = if (mode == 0) {
        HoneyInfoTypeToken().type
    } else {
        UnitTypeToken().type
    }

    override fun onError(code: ErrorType) {
        if (mode == 0) {
            // A target of another type fails this cast with ClassCastException.
            val context = target as HoneyInfoFragment?
            if (context != null) {
                context.hideProgress()
                context.showError(code, true)
            }
        } else {
            // Cast to FansListCallback, then to EditProfileFragment before use, so the target must
            // be an EditProfileFragment.
            val context = target as FansListCallback?
            if (context != null) {
                context as EditProfileFragment
                context.hideLoading()
                context.showError(code, true)
            }
        }
    }

    override fun onSuccess(data: Any?) {
        if (mode == 0) {
            // A null response in mode 0 leaves the fragment untouched.
            val response = data as ResponseEntity<HoneyInfoEntity>?
            val context = target as HoneyInfoFragment?
            if (response != null) {
                if (response.code == 1) {
                    if (context != null) {
                        // The praise value replaces the "##" marker in the string resource, or an
                        // empty string when it is null. totalLike and integral are shown through
                        // toString, and the two call-minute values are set unchanged.
                        val info = response.data

                        context.hideProgress()
                        (context.binding?.divider as TextView?)?.text = getStringRes(R.string.SeldeNor_string00000455)
                            .replace("##", info.praise ?: "")
                        (context.binding?.avatarImage as TextView?)?.text = info.totalLike.toString()
                        (context.binding?.footerLayout as TextView?)?.text = info.voiceCallMin
                        (context.binding?.actionText as TextView?)?.text = info.videoCallMin
                        context.binding?.subtitleText?.text = info.integral.toString()
                        // The click handler gets id 15, the fragment and the whole
                        // HoneyInfoEntity, so it can use these values without another request.
                        context.binding?.titleText?.setOnClickListener(
                            ButtonClickHandler(
                                15,
                                    context,
                                    info
                            )
                        )
                    }
                } else {
                    if (context != null) {
                        val code = response.code
                        val message = response.systemDescription
                        context.hideProgress()
                        context.showError(code, message)
                    }
                }
            }
        } else {
            val response = data as ResponseEntity<*>?
            val context = target as FansListCallback?
            if (response != null && response.code == 1) {
                if (context != null) {
                    context as EditProfileFragment
                    context.hideLoading()
                    // Passes a copy of the fragment's userData with voice set to null to
                    // AppSettingsState.sessionState.
                    AppSettingsState.sessionState.value = context.userData.copy(voiceBrief = null)
                }
            } else {
                if (context != null) {
                    // A null response is reported with code -1 and a null message.
                    val code = response?.code ?: -1
                    val message = response?.systemDescription
                    context as EditProfileFragment
                    context.hideLoading()
                    context.showError(code, message)
                }
            }
        }
    }
}
