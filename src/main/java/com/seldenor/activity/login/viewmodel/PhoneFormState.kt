/*
 * Holds a phone form's validation outcome: an optional error string resource id and a validity
 * flag.
 */
package com.seldenor.activity.login.viewmodel

/**
 * Data validation state of a form with a phone number field.
 */
data class PhoneFormState(
    val phoneError: Int? = null,
    val isDataValid: Boolean = false
) {
    override fun toString(): String = "FormState(phoneError=$phoneError, isDataValid=$isDataValid)"
}
