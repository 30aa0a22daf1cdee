/*
 * Handles clicks on the forgot-password screen. Mode 0 closes the activity. Any other mode checks
 * the typed number against the selected country code and publishes a PhoneFormState through the
 * view model's mutableResult.
 */
package com.seldenor.activity.login

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.PhoneFormState
import com.seldenor.util.extension.isValidMobileNumber

class ForgotPasswordClickListener(private val activity: ForgotPasswordActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()

            }
            else -> {
                // An invalid number sets only phoneError and a valid one sets only isDataValid, so
                // each click publishes exactly one of the two outcomes.
                activity.viewModel.mutableResult.value =
                    if (!(activity.binding.c as TextInputLayout).editText?.text.toString().isValidMobileNumber(
                            activity.getSelectedCountryCode())
                    ) {
                        PhoneFormState(phoneError = R.string.SeldeNor_string00000152)

                    } else {
                        PhoneFormState(isDataValid = true)
                    }
            }
        }
    }
}
