/*
 * Receives the values published by the auth code screen's view model and applies them to the
 * activity, with type telling what p1 carries and so how it is cast. A form state may start the
 * mobile auth request, API results end the loading indicator and then show a toast, route the
 * error or open the page named in result.extra, a country code list fills the spinner, and the
 * remaining type leaves for the home screen. Each cast assumes the callback was registered with
 * the matching type, and a mismatch throws ClassCastException.
 */
package com.seldenor.activity.login

import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.AuthFormState
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.init.CountryCode
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.Status

class ThirdLoginAuthCodeCallback(val activity: ThirdLoginAuthCodeActivity, val type: Int) : Function1<Any?, Unit>, Observer<Any?> {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val status = p1 as Long?
                activity.lifecycleScope.launch {
                    // Runs in a coroutine tied to the activity's lifecycle, so it is dropped if
                    // the activity is destroyed first.
                    activity.bindViewModel4(status, activity)
                }
            }

            1 -> {

                val state = p1 as AuthFormState

                val mobileNumberLayout = activity.binding.checkCodeLayout
                // checkCodeError is a string resource id, and a null id clears any error shown
                // before.
                mobileNumberLayout.error = state.codeError?.let { getStringRes(it) }

                if (state.isDataValid) {
                    activity.setLoading(false)

                    // loginEntity must already be set here, because the non-null assertion throws
                    // otherwise.
                    activity.viewModel.sendMobileAuth(
                        activity.authCode,
                        activity.selectedCountryCode,
                        activity.binding.checkCodeLayout.editText?.text.toString(),
                        activity.loginEntity!!
                    )
                }
            }

            2 -> {

                val result = p1 as ApiResult<*>

                activity.hideLoading()

                when (result.status) {

                    Status.SUCCESS -> {
                        Toast.makeText(
                                activity,
                                R.string.SeldeNor_string00000131,
                                Toast.LENGTH_SHORT
                            ).show()
                    }

                    Status.ERROR -> {
                        AppNavigationHelper.handleApiError(
                            activity,
                            result.code,
                            result.message
                        )
                    }

                    Status.FAILURE -> {
                        result.extra?.let { activity.showError(it, true) } ?: activity.showError(result.message, true)
                    }
                }
            }

            4 -> {

                val result = p1 as ApiResult<*>
                activity.hideLoading()

                when (result.status) {

                    Status.SUCCESS -> {
                        Toast.makeText(
                            activity,
                            R.string.SeldeNor_string00000130,
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.viewModel.init()
                    }

                    Status.ERROR -> {
                        AppNavigationHelper.handleApiError(
                            activity,
                            result.code,
                            result.message
                        )
                    }

                    Status.FAILURE -> {
                        result.extra?.let { activity.showError(it, true) } ?: activity.showError(result.message, true)
                    }
                }
            }

            3 -> {
                val countryCodes = p1 as ArrayList<CountryCode>
                // The activity's list is replaced rather than appended to, so its indexes stay in
                // step with the spinner labels built below: spinner position 0 is countryCodes[0].
                activity.countryCodes.clear()
                activity.countryCodes.addAll(countryCodes)
                val spinner: AppCompatSpinner = activity.binding.countryCodeSpinner
                // Each label joins the emoji and the code, so an entry with emoji E and code 44
                // shows as "E 44".
                val countrySt = countryCodes.map { "${it.emoji} ${it.countryCode}" }.toTypedArray()

                val adapter = LoginSpinnerAdapter(
                    activity,
                    android.R.layout.simple_spinner_item,
                    countrySt,
                    3
                )
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // Guarded because an empty list has no position 0 to select.
                if (countrySt.isNotEmpty()) {
                    spinner.setSelection(0)
                }
            }

            else -> {

                val userAvail = p1 as ApiResult<*>

                AppNavigationHelper.openHome(activity, null, false)
                activity.overridePendingTransition(
                    R.anim.activity_alpha_in_duration_300,
                    R.anim.activity_alpha_out_duration_300
                )
                // finishAffinity also closes the activities below this one in the task, so Back
                // from home does not return to the login flow.
                activity.finishAffinity()

            }
        }
    }
}
