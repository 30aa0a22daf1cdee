/*
 * Reacts to observed updates for the forgot-password and third-login auth-code screens, where mode
 * chooses both the value type expected and the host activity it is cast to. Mode 0 takes a
 * PhoneFormState, shows its error and, when valid, asks the view model to send the reset request.
 * Mode 1 takes that request's ApiResult and moves on to SetNewPasswordActivity when it succeeds.
 * Mode 2 fills the country spinner, and any other mode handles ApiResult for
 * ThirdLoginAuthCodeActivity. Every branch casts host and value with unchecked `as`, so pairing a
 * mode with the wrong source or host throws ClassCastException.
 */
package com.seldenor.activity.login

import android.content.Intent
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.PhoneFormState
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.init.CountryCode
import unnamed.ApiResult

class ForgotPasswordObserver(private val host: BaseActivity, private val mode: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                (host as ForgotPasswordActivity).let { activity ->
                    (value as PhoneFormState).let {

                        // When phoneError is null the layout error is set to null, which removes a
                        // message left by an earlier invalid attempt.
                        (activity.binding.c as TextInputLayout).error = it.phoneError?.getStringRes()

                        if (it.isDataValid) {

                            activity.setLoading(false)

                            // The number is read again from the field and sent with the currently
                            // selected country code.
                            activity.viewModel.forgotSend(
                                (activity.binding.c as TextInputLayout).editText?.text.toString(),
                                activity.getSelectedCountryCode())
                        }
                    }
                }
            }
            1 -> {
                (host as ForgotPasswordActivity).let { activity ->

                    (value as ApiResult<*>).let {

                        // Loading is hidden before the status is examined, so it ends whatever the
                        // outcome.
                        activity.hideLoading()

                        when (it.status) {

                            ApiResult.Status.FAILURE -> activity.showError(it.errorType!!, true)

                            ApiResult.Status.ERROR ->
                                AppNavigationHelper.handleApiError(activity, it.code, it.message)

                            // SUCCESS passes the typed number and country code as extras to
                            // SetNewPasswordActivity. This screen is then finished, so going back
                            // does not return to it.
                            ApiResult.Status.SUCCESS -> {

                                val password = (activity.binding.c as TextInputLayout).editText?.text.toString()
                                val code = activity.getSelectedCountryCode()

                                val intent = Intent(activity, SetNewPasswordActivity::class.java)
                                intent.putExtra("INPUT_STRING_MOBILE", password)
                                intent.putExtra("INPUT_STRING_COUNTRY_CODE", code)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
            2 -> {
                (host as ForgotPasswordActivity).let { activity ->
                    val levelList = value as ArrayList<CountryCode>
                    // The activity's list is cleared and refilled from the same levelList used for
                    // the labels below, so spinner position i always matches countryCodes[i].
                    activity.countryCodes.clear()

                    activity.countryCodes.addAll(levelList)

                    val countryCodeSpinner: AppCompatSpinner = activity.binding.e_2 as AppCompatSpinner
                    // Each label joins the entry's emoji and countryCode with a single space.
                    val list = levelList.map { data -> "${data.emoji} ${data.countryCode}" }.toTypedArray()
                    val adapter = LoginSpinnerAdapter(
                        activity,
                        android.R.layout.simple_spinner_item,
                        list,
                        0
                    )
                    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                    countryCodeSpinner.adapter = adapter

                    // The selection is set only when there is at least one entry to select.
                    if (list.isNotEmpty()) {
                        countryCodeSpinner.setSelection(0)
                    }
                }
            }
            else -> {
                (host as ThirdLoginAuthCodeActivity).let { activity ->

                    (value as ApiResult<*>).let {

                        when (it.status) {

                            ApiResult.Status.FAILURE -> activity.showError(it.errorType!!, true)

                            ApiResult.Status.ERROR ->
                                AppNavigationHelper.handleApiError(activity, it.code, it.message)

                            // SUCCESS finishes this activity and those below it in the task with
                            // the same affinity, then opens login with a fade transition.
                            ApiResult.Status.SUCCESS -> {
                                activity.finishAffinity()
                                AppNavigationHelper.openLogin(activity, null)
                                activity.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
                            }
                        }
                    }
                }
            }
        }
    }
}
