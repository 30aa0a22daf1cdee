/*
 * Holds nullable code, password and confirm-password errors plus an overall validity flag.
 */
package com.seldenor.activity.login.viewmodel

data class FormState(
    val codeError: Int? = null,
    val passwordError: Int? = null,
    val chkPasswordError: Int? = null,
    val isDataValid: Boolean = false
)
