/*
 * Handles clicks on AuthCodeActivity, with the type fixed at construction choosing the action: 0
 * closes the screen, 2 turns the typed code into a FormState, and 1 or any other value resends the
 * code. Resending dereferences the activity's mobile and countryCode with !!, so both must be set
 * before such a listener fires.
 */
package com.seldenor.activity.login

import android.view.View
import com.seldenor.R
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.activity.login.viewmodel.FormState

class AuthCodeClickListener(
    private val activity: AuthCodeActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.finish()
            1 -> {
                activity.setLoading(false)
                activity.viewModel.sendCode(activity.mobile!!, activity.countryCode!!)
            }
            2 -> {
                val code = (activity.binding.b as TextInputLayout).editText?.text.toString()
                // A blank or whitespace-only entry posts one FormState and anything else posts
                // another; the formState observer acts on the result.
                if (code.isBlank()) {
                    activity.viewModel.formState.value = FormState(codeError = R.string.activityLogin_codeError)
                } else {
                    activity.viewModel.formState.value = FormState(isDataValid = true)
                }
            }
            else -> {
                activity.setLoading(false)
                activity.viewModel.sendCode(activity.mobile!!, activity.countryCode!!)
            }
        }
    }
}
