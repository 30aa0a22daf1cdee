/*
 * Handles the registration screen's click actions, with each instance bound to one action number.
 * Besides closing the screen, offering an image source, passing M or F to the view model,
 * requesting a verification code and opening a birthday picker, it validates the form. The result
 * of that check is pushed to the view model's pageState as a RegisterFormState code, and the first
 * failing check decides which code is sent. A user who arrives with a third-party uid is checked
 * only for sex, nickname and birthday.
 */
package com.seldenor.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.semantics.j_2
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.RegisterFormState
import com.seldenor.activity.login.viewmodel.RegisterViewModel
import com.seldenor.util.extension.isValidMobileNumber
import dialog.AlertDialogBuilder
import java.util.Calendar
import java.util.regex.Pattern

class RegisterClickListener(
    private val activity: RegisterActivity,
    private val action: Int
) : View.OnClickListener {
    @Suppress("RegExpRedundantEscape")
    override fun onClick(view: View) {
        val that = activity

        when (action) {
            0 -> {
                that.finish()
            }
            1 -> {
                // The chosen item is handled by ImagePickerDialogListener.
                val builder = AlertDialogBuilder(that)
                builder.setItems(
                    arrayOf(
                        that.getString(R.string.SeldeNor_string00000091),
                        that.getString(R.string.SeldeNor_string00000092)
                    ), ImagePickerDialogListener(that)
                )
                builder.show()
            }
            2 -> {
                that.registerViewModel.toastMessage.value = "M"
            }
            3 -> {
                that.registerViewModel.toastMessage.value = "F"
            }
            4 -> {
                // Progress is shown before the request, and any unlisted action number sends the
                // same request.
                that.showProgress(that.getString(R.string.SeldeNor_string00000121))
                that.registerViewModel.sendCode(that.getPhoneNumber(), that.getSelectedCountryCode())
            }
            6 -> {
                // the form state names the first input that failed validation, or marks all as valid
                if (that.thirdUuid.isNullOrEmpty()) {
                    val viewModel = that.registerViewModel
                    // Sex is read from the toggle group's tag, so a missing tag counts as empty
                    // and yields the sex error.
                    val sex = that.binding.sexToggleGroup.tag?.toString() ?: ""
                    val nickname = that.binding.nicknameLayout.editText?.text.toString()
                    val mobile = that.getPhoneNumber()
                    val countryCode = that.getSelectedCountryCode()
                    val checkCode = that.binding.checkCodeLayout.editText?.text.toString()
                    val password = that.binding.passwordLayout.editText?.text.toString()
                    val checkPassword = that.binding.checkPasswordLayout.editText?.text.toString()
                    val birthday = that.binding.birthdayButton.text.toString()
                    val pageState = viewModel.pageState

                    if (sex.isNotEmpty()) {
                        // The nickname must be non-blank and at most 10 characters after trimming,
                        // so "  Bee  " counts as 3; otherwise the nickname error is set.
                        if (!nickname.isBlank() && TextUtils.getTrimmedLength(nickname) <= 10) {
                            // The mobile check uses the selected country code: a failure sets the
                            // phone error, and a blank check code the code error.
                            if (!mobile.isValidMobileNumber(countryCode)) {
                                pageState.setValue(RegisterFormState(phoneError = R.string.SeldeNor_string00000099))
                            } else if (checkCode.isBlank()) {
                                pageState.setValue(RegisterFormState(codeError = R.string.activityLogin_codeError))
                            } else if (!password.isBlank() &&
                                Pattern.compile("(?=.*[a-zA-Z])(?=.*[0-9])[\\w]{6,16}").matcher(password).matches()
                            ) {
                                // The confirmation must equal the password exactly, or its error is
                                // sent; only after that is the birthday checked, with its error on
                                // failure.
                                if (!password.isBlank() && !checkPassword.isBlank() && password == checkPassword) {
                                    if (!RegisterViewModel.isValidBirthday(birthday)) {
                                        pageState.setValue(RegisterFormState(birthdayError = R.string.activityLogin_birthdayError))
                                    } else {
                                        pageState.setValue(RegisterFormState(isDataValid = true))
                                    }
                                } else {
                                    pageState.setValue(RegisterFormState(chkPasswordError = R.string.activityLogin_chkPasswordError))
                                }
                            } else {
                                pageState.setValue(RegisterFormState(passwordError = R.string.SeldeNor_string00000100))
                            }
                        } else {
                            pageState.setValue(RegisterFormState(nicknameError = R.string.activityLogin_nicknameError))
                        }
                    } else {
                        pageState.setValue(RegisterFormState(sexError = R.string.activityLogin_sexError))
                    }
                } else {
                    // With a uid, only sex, nickname and birthday are checked, in the same order
                    // and with the same errors as above.
                    val viewModel = that.registerViewModel
                    val sex = that.binding.sexToggleGroup.tag?.toString() ?: ""
                    val nickname = that.binding.nicknameLayout.editText?.text.toString()
                    val birthday = that.binding.birthdayButton.text.toString()
                    val pageState = viewModel.pageState

                    if (sex.isNotEmpty()) {
                        if (!nickname.isBlank() && TextUtils.getTrimmedLength(nickname) <= 10) {
                            if (!RegisterViewModel.isValidBirthday(birthday)) {
                                pageState.setValue(RegisterFormState(birthdayError = R.string.activityLogin_birthdayError))
                            } else {
                                pageState.setValue(RegisterFormState(isDataValid = true))
                            }
                        } else {
                            pageState.setValue(RegisterFormState(nicknameError = R.string.activityLogin_nicknameError))
                        }
                    } else {
                        pageState.setValue(RegisterFormState(sexError = R.string.activityLogin_sexError))
                    }
                }
            }
            5 -> {
                val now = Calendar.getInstance().timeInMillis

                // The picker allows birthdays from 99 years ago up to 18 years ago and opens at 30
                // years ago: -99, then +69 gives -30, then +12 gives -18, all counted from the
                // current moment.
                val minDateCal = Calendar.getInstance()
                minDateCal.add(Calendar.YEAR, -99)
                val minDate = minDateCal.timeInMillis

                minDateCal.add(Calendar.YEAR, 69)
                val initialDate = minDateCal.timeInMillis

                minDateCal.add(Calendar.YEAR, 12)
                val maxBirthday = minDateCal.timeInMillis

                val datePicker = DatePickerFragment()
                val args = Bundle()
                args.putLong("minDate", minDate)
                args.putLong("maxDate", maxBirthday)
                // The "now" argument carries the initial date of 30 years ago, not the current
                // time.
                args.putLong("now", initialDate)
                datePicker.arguments = args
                // The chosen date comes back to this screen's birthday (target kind 19).
                datePicker.pickerTarget = j_2(that, 19)
                datePicker.show(that.supportFragmentManager, "datePicker")
            }
            else -> {
                // Any action number not listed repeats action 4's verification code request.
                that.showProgress(that.getString(R.string.SeldeNor_string00000121))
                that.registerViewModel.sendCode(that.getPhoneNumber(), that.getSelectedCountryCode())
            }
        }
    }
}
