/*
 * Loads a profile by userNo; saveProfileAction passes null here. On success, it broadcasts the
 * profile to BroadcastReceiverHelper with action ACTION_EDIT_PROFILE_CHANGE and extra
 * OUTPUT_PROFILE_ENTITY, then passes it to sessionState.k. Whatever the status, it then calls
 * fetchInit and dismisses the fragment, which closes the save flow.
 */
package com.seldenor.activity.profile

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

fun EditProfileFragment.userProfile(userNo: String?) = lifecycleScope.launch {

    val result = ProfileApiClient().profile(userNo).toResult()

    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            result.data?.data?.let { profileEntity ->
                val context = this@userProfile.context
                val intent = Intent(context, BroadcastReceiverHelper::class.java)
                intent.setAction("ACTION_EDIT_PROFILE_CHANGE")
                intent.putExtra("OUTPUT_PROFILE_ENTITY", profileEntity)
                // A detached fragment has a null context, which skips the broadcast while the
                // session update below still runs.
                context?.sendBroadcast(intent)

                AppSettingsState.sessionState.setValue(profileEntity)
            }
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }

    LoginRepository.instance.fetchInit()

    dismiss()
}
