/*
 * Routes the outcomes of the login flow's asynchronous steps back into the screen that started
 * them, with the step number given at construction deciding both how the argument is cast and what
 * is done with it. Steps 0 and 1 take a Firebase AuthResult and hand the user's uid to the view
 * model's third-party login. Step 2 launches the One Tap sign-in intent, and step 3 reacts to an
 * ApiResult according to its status and code. Any other step moves an AuthCodeActivity on to the
 * home screen. The target and argument are cast without checks, so pairing a step with the wrong
 * activity or result type throws ClassCastException.
 */
package com.seldenor.activity.login

import android.content.Intent
import android.content.IntentSender
import android.widget.Toast
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.singup.LoginEntity
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.AuthResult
import config.JsonConfig
import unnamed.ApiResult
import unnamed.Status
import utils.AppUtils

/**
 * Used as a plain callback function: LoginClickListener wraps it in LoginSuccessListener and pairs
 * step 0 with the pending auth result, step 1 with provider sign-in and step 2 with beginSignIn.
 */
class LoginResultHandler(private val target: BaseActivity, private val step: Int) :
    (Any?) -> Unit {
    @Suppress("KotlinConstantConditions", "UNNECESSARY_SAFE_CALL")
    override fun invoke(p1: Any?) {
        when (step) {
            0 -> {
                val this0 = target as LoginActivity
                val result = p1 as AuthResult
                val user = result.user
                // A successful task can still carry no user; in that case the sign-in progress
                // state is left untouched and only an error toast is shown.
                if (user != null) {
                    this0.setSignInInProgress(false)
                    // The uid is kept on the activity so that a later ERROR result with code 2 can
                    // pass it on to registration.
                    this0.thirdUuid = user.uid
                    this0.loginViewModel.thirdLogin(user.uid)
                } else {
                    Toast.makeText(this0, R.string.SeldeNor_string00000149, Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val this0 = target as LoginActivity
                // Handled the same way as step 0, but for results from
                // startActivityForSignInWithProvider rather than from a pending result.
                val result = p1 as AuthResult
                val user = result.user
                if (user != null) {
                    this0.setSignInInProgress(false)
                    this0.thirdUuid = user.uid
                    this0.loginViewModel.thirdLogin(user.uid)
                } else {
                    Toast.makeText(this0, R.string.SeldeNor_string00000149, Toast.LENGTH_LONG).show()
                }
            }
            2 -> {
                val this0 = target as LoginActivity
                val result = p1 as BeginSignInResult
                try {
                    val intentSender = result.pendingIntent.intentSender
                    // The outcome returns to the activity's onActivityResult under
                    // signInRequestCode; the null fill-in intent and the zero flags launch the
                    // sender unchanged.
                    this0.startIntentSenderForResult(
                        intentSender, this0.signInRequestCode, null, 0, 0,
                        0
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A sender that can no longer be launched only produces a long toast with the
                    // exception's message, and no retry is made.
                    Toast.makeText(this0, e.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                val this0 = target as LoginActivity
                val result = p1 as ApiResult<*>
                // A SUCCESS result carries the next step in its code.
                when (result.status) {
                    Status.FAILURE -> {
                        this0.hideLoading()
                        this0.showError(result.errorType!!, true)
                        // In auto-login mode the same wrap-up as the error path runs here, and
                        // clearing the flag makes any later result take the manual path.
                        if (this0.isAutoLogin) {
                            this0.onAutoLoginFailed()
                            this0.isAutoLogin = false
                        }
                    }

                    // SUCCESS codes other than 1 and 3 are ignored.
                    Status.SUCCESS -> when (result.code) {
                        1 -> {
                            this0.loginViewModel.continueLogin()
                        }

                        3 -> {
                            // Code 3 expects the response body to hold a LoginEntity, and a copy
                            // of it goes to the verification screen; nothing happens when the body
                            // or its data is missing.
                            val responseEntity = result.data as ResponseEntity<*>?
                            var loginEntity: LoginEntity? = null
                            val t = responseEntity?.data as LoginEntity?
                            if (t != null) {
                                loginEntity = t.copy()
                            }
                            if (loginEntity != null) {
                                val intent =
                                    Intent(this0, ThirdLoginAuthCodeActivity::class.java)
                                intent.putExtra(
                                    "INPUT_LOGIN_ENTITY",
                                    loginEntity
                                )
                                this0.startActivity(intent)
                            }
                        }
                    }

                    Status.ERROR -> {
                        this0.hideLoading()
                        val returnCode = result.code
                        val returnMsg = result.message
                        // Code -996 opens code verification; in auto-login mode the credentials
                        // come from JsonConfig, preferences and LoginRepository, otherwise from
                        // the form fields.
                        if (returnCode == -996) {
                            val mobile = if (this0.isAutoLogin) {
                                // An empty JsonConfig value falls back to the saved MOBILE
                                // preference, and a null preference becomes an empty string.
                                if (JsonConfig.mobile == "") {
                                    AppUtils.getPreference("MOBILE", "", String::class.java) as String? ?: ""
                                } else {
                                    JsonConfig.mobile
                                }
                            } else {
                                this0.getInputMobile()
                            }
                            val password = if (this0.isAutoLogin) {
                                LoginRepository.getPassword()
                            } else {
                                (this0.binding.passwordLayout as TextInputLayout).editText?.text.toString()
                            }
                            val countryCode = if (this0.isAutoLogin) {
                                // The country code uses the same fallback, from JsonConfig to the
                                // MOBILE_COUNTRY_CODE preference and then to an empty string.
                                if (JsonConfig.countryCode == "") {
                                    AppUtils.getPreference("MOBILE_COUNTRY_CODE", "", String::class.java) as String?
                                        ?: ""
                                } else {
                                    JsonConfig.countryCode
                                }
                            } else {
                                this0.getInputCountryCode()
                            }
                            val intent = Intent(this0, AuthCodeActivity::class.java)
                            intent.putExtra("INPUT_STRING_MOBILE", mobile)
                            intent.putExtra("INPUT_STRING_COUNTRY_CODE", countryCode)
                            intent.putExtra("INPUT_STRING_PASSWORD", password)
                            this0.startActivity(intent)
                        } else if (returnCode == -3) {
                            Toast.makeText(this0, returnMsg, Toast.LENGTH_SHORT).show()
                        } else if (returnCode == 2) {
                            // Code 2 opens registration, forwarding the uid stored by step 0 or 1
                            // according to the isNullOrEmpty check on it.
                            val thirdUuid = this0.thirdUuid
                            val intent = Intent(this0, RegisterActivity::class.java)
                            if (!thirdUuid.isNullOrEmpty()) {
                                intent.putExtra("INPUT_STRING_THIRD_UUID", thirdUuid)
                            }
                            this0.startActivity(intent)
                        } else {
                            // All other codes go to the shared API error handling.
                            AppNavigationHelper.handleApiError(this0, returnCode, returnMsg)
                        }
                        // Runs after every error code, so a failed auto-login always ends
                        // auto-login mode.
                        if (this0.isAutoLogin) {
                            this0.onAutoLoginFailed()
                            this0.isAutoLogin = false
                        }
                    }
                }
            }
            else -> {
                // Any step other than 0 to 3 expects an AuthCodeActivity. Home is started first
                // and given the fade transition, then finishAffinity closes this activity and
                // those below it in the task, so home replaces the whole login stack.
                val that = target as AuthCodeActivity
                val apiResult = p1 as ApiResult<*>
                AppNavigationHelper.openHome(that, null, false)
                that.overridePendingTransition(
                    R.anim.activity_alpha_in_duration_300,
                    R.anim.activity_alpha_out_duration_300
                )
                that.finishAffinity()
            }
        }
    }

}
