/*
 * Handles the login screen's buttons, with each instance fixed to one action number at
 * construction. The actions open the terms page, registration, password recovery or contact
 * support, submit the typed credentials, or start Google One Tap or Firebase provider sign-in.
 * Sign-in successes are routed to LoginResultHandler through LoginSuccessListener and failures to
 * LoginTaskListener, each with matching step numbers.
 */
package com.seldenor.activity.login

import android.content.Intent
import android.view.View
import com.seldenor.helper.AppNavigationHelper
import com.google.android.material.textfield.TextInputLayout

class LoginClickListener(
    private val activity: LoginActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val that = activity
        when (action) {
            0 -> {
                val webPage =
                    androidx.camera.core.impl.utils.executor.g_2.y("/appsWeb/terms.php")
                AppNavigationHelper.openWebView(that, webPage, false)
            }
            1 -> {
                val intent = Intent(that, RegisterActivity::class.java)
                val thirdUuid: String? = null
                if (!thirdUuid.isNullOrEmpty()) {
                    intent.putExtra("INPUT_STRING_THIRD_UUID", thirdUuid)
                }
                that.startActivity(intent)
            }
            2 -> {
                that.startActivity(Intent(that, ForgotPasswordActivity::class.java))
            }
            3 -> {
                AppNavigationHelper.openContactUs(0, that)
            }
            4 -> {
                // Loading is shown before the request is sent; LoginResultHandler step 3 hides it
                // again on SUCCESS and on ERROR.
                that.showLoading()
                that.loginViewModel.login(
                    that.getInputMobile(),
                    that.getInputCountryCode(),
                    (that.binding.passwordLayout as TextInputLayout).editText?.text.toString()
                )
            }
            5 -> {
                // A successful beginSignIn goes to handler step 2, which launches the returned
                // intent; a failure goes to LoginTaskListener with step 3.
                that.signInClient.beginSignIn(that.beginSignInRequest)
                    .addOnSuccessListener(
                        LoginSuccessListener(
                            2,
                            LoginResultHandler(that, 2)
                        )
                    )
                    .addOnFailureListener(LoginTaskListener(that, 3))
            }
            else -> {
                // A pending result exists while an earlier provider sign-in is still running;
                // listening to it avoids starting a second flow.
                val pendingResultTask = that.firebaseAuth.pendingAuthResult
                val pendingHandled = pendingResultTask
                    ?.addOnSuccessListener(
                        LoginSuccessListener(
                            0,
                            LoginResultHandler(that, 0)
                        )
                    )
                    ?.addOnFailureListener(LoginTaskListener(that, 1))
                // A new provider flow is started only when there is no pending result, and its
                // outcome is reported as step 1, with failures as step 2.
                if (pendingHandled == null) {
                    that.firebaseAuth
                        .startActivityForSignInWithProvider(that, that.provider.build())
                        .addOnSuccessListener(
                            LoginSuccessListener(
                                1,
                                LoginResultHandler(that, 1)
                            )
                        )
                        .addOnFailureListener(LoginTaskListener(that, 2))
                }
            }
        }
    }
}
