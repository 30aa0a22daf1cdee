/*
 * Applies login-screen updates to LoginActivity's views and navigation. The form-state branch
 * validates the form and then starts login through loginViewModel. The ApiResult of that request
 * comes back to the mode 0 branch, which hides loading, reports the outcome or, on SUCCESS, opens
 * home and closes login. When pendingLogin was set before the request, FAILURE and ERROR also call
 * openNextScreen once and then reset the flag.
 */
package com.seldenor.activity.login

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.LoginFormState
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.init.CountryCode
import utils.AppUtils
import config.JsonConfig
import unnamed.ApiResult

/*
 * mode 0 : login result
 * mode 1 : get country code list result
 * mode 2 : login form state
 */
class LoginStateObserver(
    private val activity: LoginActivity,
    private val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                (value as ApiResult<*>).let {

                    activity.hideLoading()

                    when (it.status) {

                        ApiResult.Status.FAILURE -> {
                            activity.showError(it.errorType!!, true)

                            // A retried login that got no reply moves on to the next screen. The
                            // flag is cleared so later results do not trigger this again.
                            if (activity.pendingLogin) {
                                activity.openNextScreen()
                                activity.pendingLogin = false
                            }
                        }

                        ApiResult.Status.ERROR -> {
                            AppNavigationHelper.handleApiError(activity, it.code, it.message)

                            // A refused retry also moves on to the next screen, after the error
                            // has been handled.
                            if (activity.pendingLogin) {
                                activity.openNextScreen()
                                activity.pendingLogin = false
                            }

                        }

                        ApiResult.Status.SUCCESS -> {

                            // The activity's own intent is passed to openHome before the fade
                            // transition and finish.
                            AppNavigationHelper.openHome(activity, activity.intent, false)
                            activity.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
                            activity.finish()

                        }
                    }
                }
            }
            1 -> {
                val levelList = value as ArrayList<CountryCode>
                // The list is refilled in levelList order so that a spinner position indexes
                // straight into countryCodes.
                activity.countryCodes.clear()

                activity.countryCodes.addAll(levelList)

                val loginCountryCodeSpinner: AppCompatSpinner = activity.binding.run { countrySpinner }
                val list = levelList.map { data -> "${data.emoji} ${data.countryCode}" }.toTypedArray()
                val adapter = LoginSpinnerAdapter(
                    activity,
                    android.R.layout.simple_spinner_item,
                    list,
                    1
                )
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                loginCountryCodeSpinner.adapter = adapter

                // the cached country code, or the stored one when nothing is cached
                val index = levelList.indexOfFirst {
                    // The preferred code is recomputed for every element tested. It is compared
                    // with the entry's country field, not with countryCode, and a missing
                    // preference becomes an empty string.
                    val selectedCode = if (JsonConfig.mobileCountryCode == "") {
                        AppUtils.getPreference("MOBILE_COUNTRY_CODE", "", String::class.java) as String? ?: ""
                    } else {
                        JsonConfig.mobileCountryCode
                    }
                    it.country == selectedCode
                }

                // indexOfFirst returns -1 when no entry matches, for example when no code is
                // stored, and the first entry is then selected.
                loginCountryCodeSpinner.setSelection(if (index >= 0) index else 0)
            }
            else -> {
                (value as LoginFormState).let { loginState ->
                    activity.binding.run { phoneLayout }.error = loginState.phoneError?.getStringRes()
                    // Null errors are assigned too, so correcting an input clears its earlier
                    // message.
                    activity.binding.run { passwordLayout }.error = loginState.passwordError?.getStringRes()

                    if (loginState.isDataValid) {

                        activity.setLoading(false)

                        // Login uses the activity's phone and countryCode properties, while the
                        // password is read fresh from its field.
                        activity.loginViewModel.login(
                            activity.phone,
                            activity.countryCode,
                            activity.binding.run { passwordLayout }.editText?.text.toString()
                        )
                    }
                }
            }
        }
    }
}
