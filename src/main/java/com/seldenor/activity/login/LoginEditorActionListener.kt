/*
 * Lets the keyboard's Done action submit the login form by sending phone, country code and typed
 * password to loginDataChanged for validation.
 */
package com.seldenor.activity.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class LoginEditorActionListener(private val activity: LoginActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> activity.loginViewModel.loginDataChanged(
                activity.phone, activity.countryCode, activity.binding.run { passwordLayout }.editText?.text.toString())
        }
        // Returning false leaves the event unconsumed, so the system's default Done handling still
        // runs.
        return false
    }
}
