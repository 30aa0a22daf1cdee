/*
 * Handles taps on the third-party login code screen, with type choosing the action. Type 2 checks
 * the number and the entered code and only sets an AuthFormState on the view model, so any submit
 * is left to whoever observes that state. Type 0 logs out, and every other type, 1 included, shows
 * a notice and asks the view model to send a code.
 */
package com.seldenor.activity.login

import android.view.View
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.AuthFormState
import com.seldenor.util.extension.isValidMobileNumber

class ThirdLoginAuthCodeClickListener(val activity: ThirdLoginAuthCodeActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> {
                val mobileNumber = activity.authCode
                val countryCode = activity.selectedCountryCode
                val enteredCode = activity.binding.checkCodeLayout.editText?.text.toString()

                activity.viewModel.let { vm ->
                    val state = vm.state
                    // The checks run in order, so a bad number yields state 6 even when the code
                    // box is also empty.
                    when {
                        !mobileNumber.isValidMobileNumber(countryCode) -> {
                            state.value = AuthFormState(phoneError = R.string.SeldeNor_string00000099)
                        }

                        enteredCode.isBlank() -> {
                            state.value = AuthFormState(codeError = R.string.activityLogin_codeError)
                        }

                        else -> {
                            state.value = AuthFormState(isDataValid = true)
                        }
                    }
                }
            }

            1 -> {
                activity.showProgress(activity.getString(R.string.SeldeNor_string00000121))
                activity.viewModel.sendCode(activity.authCode, activity.selectedCountryCode)
            }

            0 -> {
                activity.viewModel.logout()
            }

            else -> {
                activity.showProgress(activity.getString(R.string.SeldeNor_string00000121))
                activity.viewModel.sendCode(activity.authCode, activity.selectedCountryCode)
            }
        }
    }
}
