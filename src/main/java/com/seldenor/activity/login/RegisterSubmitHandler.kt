/*
 * Submits the registration when the confirmation dialog is confirmed. It reads the current inputs
 * and the values stored earlier on RegisterActivity, then passes them to
 * registerViewModel.register.
 */
package com.seldenor.activity.login

import android.content.DialogInterface

class RegisterSubmitHandler(private val activity: RegisterActivity) :
    Function2<DialogInterface, String, Unit> {
    override fun invoke(p1: DialogInterface, p2: String) {
        activity.setLoading(false)
        activity.hideKeyboard()
        // The sex comes from the toggle group's tag and must be non-null. Every "/" is removed
        // from the birthday, so "1990/01/31" is sent as "19900131".
        activity.registerViewModel.register(
            activity.photoFile,
            activity.binding.nicknameLayout.editText?.text.toString(),
            activity.binding.sexToggleGroup.tag!!.toString(),
            activity.getPhoneNumber(),
            activity.getSelectedCountryCode(),
            "${activity.binding.checkCodeLayout.editText?.text}",
            "${activity.binding.passwordLayout.editText?.text}",
            "${activity.binding.checkPasswordLayout.editText?.text}",
            activity.binding.birthdayButton.text.toString().replace("/", ""),
            activity.thirdUuid
        )
    }

}
