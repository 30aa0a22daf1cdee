/*
 * Routes AuthCodeActivity's LiveData values by the type given at construction, casting the untyped
 * value to whatever that stream carries. Type 0 starts the activity's countdown for a Long
 * deadline. Type 1 applies a FormState to the code field and, when the state is valid, submits the
 * code. Every other type reports an ApiResult after hiding the loading indicator. Attaching an
 * observer to a stream of a different value type fails at the cast.
 */
package com.seldenor.activity.login

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.FormState
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import kotlinx.coroutines.launch
import unnamed.ApiResult

class AuthCodeObserver(
    private val activity: AuthCodeActivity,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val deadline = value as Long
                activity.lifecycleScope.launch { activity.runCountdown(deadline) }
            }
            1 -> {
                val state = value as FormState
                // A null codeError clears the field's error; otherwise the resource id is resolved
                // to text.
                (activity.binding.b as TextInputLayout).error = state.codeError?.getStringRes()
                if (state.isDataValid) {
                    activity.setLoading(false)
                    // Unlike the click listener, a missing mobile, country code or password
                    // becomes an empty string here rather than throwing.
                    activity.viewModel.checkMobileCode(activity.mobile ?: "", activity.countryCode ?: "", (activity.binding.b as TextInputLayout).editText?.text.toString(), activity.password ?: "")
                }
            }
            2 -> {
                val result = value as ApiResult<*>
                activity.hideLoading()
                // Branches on the status ordinal: 0 shows a short toast, 1 shows the network
                // error, 2 hands the code and message to AppNavigationHelper, and any
                // other ordinal does nothing.
                when (result.status.ordinal) {
                    0 -> Toast.makeText(activity, R.string.SeldeNor_string00000131, Toast.LENGTH_SHORT).show()
                    1 -> activity.showError(result.errorType!!, true)
                    2 -> AppNavigationHelper.handleApiError(activity, result.code, result.message)
                }
            }
            else -> {
                val result = value as ApiResult<*>
                activity.hideLoading()
                when (result.status.ordinal) {
                    0 -> Toast.makeText(activity, R.string.SeldeNor_string00000130, Toast.LENGTH_SHORT).show()
                    1 -> activity.showError(result.errorType!!, true)
                    2 -> AppNavigationHelper.handleApiError(activity, result.code, result.message)
                }
            }
        }
    }
}
