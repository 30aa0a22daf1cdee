package com.seldenor.activity.login.viewmodel

/**
 * Data validation state of the registration form.
 */
data class RegisterFormState(
    val nicknameError: Int? = null,
    val phoneError: Int? = null,
    val codeError: Int? = null,
    val passwordError: Int? = null,
    val chkPasswordError: Int? = null,
    val birthdayError: Int? = null,
    val photoError: Int? = null,
    val sexError: Int? = null,
    val isDataValid: Boolean = false
)
