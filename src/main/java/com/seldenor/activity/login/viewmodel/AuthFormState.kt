package com.seldenor.activity.login.viewmodel

/**
 * Data validation state of the phone verification form.
 */
data class AuthFormState(
    val phoneError: Int? = null,
    val codeError: Int? = null,
    val isDataValid: Boolean = false
)
