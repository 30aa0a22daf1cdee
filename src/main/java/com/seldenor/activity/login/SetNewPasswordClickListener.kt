/*
 * Handles clicks on SetNewPasswordActivity, with caseIndex fixed at construction to select the
 * action: finishing the screen, requesting a verification code, or validating the code and
 * password inputs. Validation builds a SetPasswordFormState from a numeric argument and passes it
 * to formState.k. Any index outside 0 to 2 requests a code, exactly as index 1 does.
 */
package com.seldenor.activity.login

import android.view.View
import com.seldenor.R

import com.seldenor.activity.login.viewmodel.SetPasswordFormState
import com.google.android.material.textfield.TextInputLayout

import java.util.regex.Pattern

class SetNewPasswordClickListener(
    private val activity: SetNewPasswordActivity,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (caseIndex) {
            0 -> activity.finish()
            1 -> {
                activity.setLoading(false)
                activity.viewModel.sendVerificationCode(
                    activity.primaryLazy.value,
                    activity.secondaryLazy.value
                )
            }
            2 -> {
                // The checks run in order and the first one that applies decides the state: a
                // blank code, then the password rule, then whether the confirmation matches.
                val formState = activity.viewModel.formState
                val code = "${(activity.binding.b as TextInputLayout).editText?.text}"
                val password = "${(activity.binding.e as TextInputLayout).editText?.text}"
                val chkPassword =
                    "${(activity.binding.c as TextInputLayout).editText?.text}"

                if (code.isBlank()) {
                    formState.value = SetPasswordFormState(codeError = R.string.activityLogin_codeError)
                } else if (password.isBlank() || !Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])[\\w]{6,16}")
                        .matcher(password).matches()
                ) {
                    // The password must be 6 to 16 word characters (letters, digits or underscore)
                    // and contain at least one letter and one digit. For example, "abc123" passes,
                    // while "abcdef" and "abc12" fail.
                    formState.value = SetPasswordFormState(passwordError = R.string.SeldeNor_string00000100)
                } else if (password.isNotBlank() && chkPassword.isNotBlank() && (password == chkPassword)) {
                    // This branch is reached only when the code is non-blank and the password
                    // passes the rule, and it is taken when the confirmation is non-blank and
                    // equal to the password. For example, "abc123" with "abc124" falls through to
                    // the final branch.
                    formState.value = SetPasswordFormState(isDataValid = true)
                } else {
                    formState.value = SetPasswordFormState(chkPasswordError = R.string.activityLogin_chkPasswordError)
                }
            }
            else -> {
                activity.setLoading(false)
                activity.viewModel.sendVerificationCode(
                    activity.primaryLazy.value,
                    activity.secondaryLazy.value
                )
            }
        }
    }
}
