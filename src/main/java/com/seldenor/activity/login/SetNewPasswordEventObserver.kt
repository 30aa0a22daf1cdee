/*
 * Observes values for SetNewPasswordActivity, with caseIndex fixed at construction selecting a
 * countdown, a form-state or one of two API-result branches. The form-state branch shows or clears
 * the errors on the three input layouts, and when the state is valid it sends the current texts to
 * viewModel.checkForgotCode. Both API branches hide loading first. FAILURE then shows the
 * result's network error and ERROR goes to handleApiError, while SUCCESS either
 * shows a toast or, in the last branch, also finishes the screen.
 */
package com.seldenor.activity.login

import android.widget.Toast

import androidx.lifecycle.Observer

import com.seldenor.R
import com.seldenor.activity.login.viewmodel.SetPasswordFormState
import com.seldenor.helper.AppNavigationHelper.handleApiError
import com.seldenor.util.extension.getStringRes
import com.google.android.material.textfield.TextInputLayout

import unnamed.ApiResult
import unnamed.ApiResult.Status as ApiStatus

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Indexes 0 to 2 have their own branches, and any other index is handled as the check-forgot-code
 * result. The observed source must deliver the type that the chosen branch casts to.
 */
class SetNewPasswordEventObserver(
    private val activity: SetNewPasswordActivity,
    private val caseIndex: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Handling is deferred to bindTimerAction inside the activity's lifecycleScope, so
                // it stops when that lifecycle is destroyed.
                val seconds = value as Long?
                activity.lifecycleScope.launch { activity.startCountdown(seconds!!) }
            }
            1 -> {
                // The state must be non-null. Each error is assigned through ?., so a null error
                // becomes null and clears that layout's message left over from an earlier check.
                val mapFromFormState = (value as SetPasswordFormState?)!!
                (activity.binding.b as TextInputLayout).error =
                    mapFromFormState.codeError?.getStringRes()
                (activity.binding.e as TextInputLayout).error =
                    mapFromFormState.passwordError?.getStringRes()
                (activity.binding.c as TextInputLayout).error =
                    mapFromFormState.chkPasswordError?.getStringRes()
                // Only a valid state sends the request. The three texts are read from the fields
                // again at this point, so they are whatever the fields hold when the state
                // arrives.
                if (mapFromFormState.isDataValid) {
                    activity.setLoading(false)
                    activity.viewModel.checkForgotCode(
                        activity.primaryLazy.value,
                        activity.secondaryLazy.value,
                        "${(activity.binding.b as TextInputLayout).editText?.text}",
                        "${(activity.binding.e as TextInputLayout).editText?.text}",
                        "${(activity.binding.c as TextInputLayout).editText?.text}"
                    )
                }
            }
            2 -> {
                // The value must be non-null. Success shows only a short toast and leaves the
                // screen open.
                val initApiResult = value as ApiResult<*>?
                activity.hideLoading()
                when ((initApiResult!!.status)) {
                    ApiStatus.SUCCESS -> {
                        Toast.makeText(
                            activity,
                            R.string.SeldeNor_string00000131,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    ApiStatus.FAILURE -> {
                        activity.showError(initApiResult.target!!, true)
                    }
                    ApiStatus.ERROR -> {
                        handleApiError(
                            activity,
                            initApiResult.code,
                            initApiResult.message
                        )
                    }
                }
            }
            else -> {
                // The value must be non-null. Only SUCCESS closes the screen after its toast,
                // while both error outcomes leave it open so the user can try again.
                val apiCheckForgotCodeResult = value as ApiResult<*>?
                activity.hideLoading()
                when ((apiCheckForgotCodeResult!!.status)) {
                    ApiStatus.SUCCESS -> {
                        Toast.makeText(
                            activity, R.string.SeldeNor_string00000130,
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.finish()
                    }
                    ApiStatus.FAILURE -> {
                        activity.showError(apiCheckForgotCodeResult.target!!, true)
                    }
                    ApiStatus.ERROR -> {
                        handleApiError(
                            activity,
                            apiCheckForgotCodeResult.code,
                            apiCheckForgotCodeResult.message
                        )
                    }
                }
            }
        }
    }
}
