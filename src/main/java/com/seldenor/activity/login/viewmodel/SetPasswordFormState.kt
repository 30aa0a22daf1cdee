/*
 * Carries the set-new-password form's validation results: nullable string resource ids for the
 * code, password and confirmation errors, plus an overall validity flag.
 */
package com.seldenor.activity.login.viewmodel

/**
 * Data validation state of the set-new-password form.
 */
data class SetPasswordFormState(
    val codeError: Int? = null,
    val passwordError: Int? = null,
    val chkPasswordError: Int? = null,
    val isDataValid: Boolean = false
) {
    override fun toString(): String =
        "FormState(codeError=$codeError, passwordError=$passwordError, chkPasswordError=$chkPasswordError, isDataValid=$isDataValid)"
}
