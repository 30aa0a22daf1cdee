/*
 * The login screen: after the logo animation it checks the app version, logs in again with the
 * stored account when there is one, and otherwise shows the form (phone with country code and
 * password, Google One Tap and provider sign-in, register, forgot password, contact us, terms).
 */
package com.seldenor.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.binding.ActivityLoginBinding
import app.ui.base.BaseActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.seldenor.R
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.login.viewmodel.LoginViewModel
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.init.CountryCode
import com.seldenor.webservice.api.init.VersionEntity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import signin.OneTapSignInClient

class LoginActivity : BaseActivity() {

    companion object {
        /** The sign-in state a new screen starts in: no sign-in running. */
        const val INITIAL_STATE = 0
    }

    val loginViewModel: LoginViewModel by viewModels()

    lateinit var binding: ActivityLoginBinding

    /** Lives as long as the screen; the logo animation's follow-up runs in it. */
    val mainScope = MainScope()

    /** Set while a login with the stored account runs; its result then moves on to the next screen. */
    var pendingLogin = false

    /** True while the screen logs in by itself (stored account), before the form is shown. */
    var isAutoLogin = false

    /** The uid of a third-party sign-in, handed to registration when the server knows no such account. */
    var thirdUuid: String? = null
    var uid: String?
        get() = thirdUuid
        set(value) {
            thirdUuid = value
        }

    /** The country list in spinner order. */
    val countryCodes = ArrayList<CountryCode>()

    val phone: String get() = getInputMobile()
    val countryCode: String get() = getInputCountryCode()

    lateinit var signInClient: OneTapSignInClient
    lateinit var beginSignInRequest: BeginSignInRequest
    lateinit var provider: OAuthProvider.Builder
    lateinit var firebaseAuth: FirebaseAuth
    val signInRequestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        signInClient = OneTapSignInClient.getSignInClient(this)
        beginSignInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        provider = OAuthProvider.newBuilder("apple.com")
        firebaseAuth = FirebaseAuth.getInstance()

        loginViewModel.loginResult.observe(this, ObserverAdapter(LoginResultHandler(this, 3)))
        loginViewModel.versionCheckResult.observe(this, LoginStateObserver(this, 0))
        loginViewModel.countryCodeList.observe(this, LoginStateObserver(this, 1))
        loginViewModel.loginForm.observe(this, LoginStateObserver(this, 2))

        binding.termsTextView.setOnClickListener(LoginClickListener(this, 0))
        binding.registerButton.setOnClickListener(LoginClickListener(this, 1))
        binding.forgotPasswordButton.setOnClickListener(LoginClickListener(this, 2))
        binding.contactUsButton.setOnClickListener(LoginClickListener(this, 3))
        binding.loginButton.setOnClickListener(LoginClickListener(this, 4))
        binding.googleButton.setOnClickListener(LoginClickListener(this, 5))
        binding.providerButton.setOnClickListener(LoginClickListener(this, 6))
        binding.passwordLayout.editText?.setOnEditorActionListener(LoginEditorActionListener(this))

        mainScope.launch { loginViewModel.getCountryCodeList() }

        binding.logoImageView.animate().alpha(1f).setDuration(500L)
            .setListener(LogoAnimationListener(this, binding.logoImageView))
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    fun getInputMobile(): String = binding.phoneLayout.editText?.text.toString()

    /** The selected entry's country (such as TW), which the server takes as mobileCountryCode. */
    fun getInputCountryCode(): String =
        countryCodes.getOrNull(binding.countrySpinner.selectedItemPosition)?.country ?: ""

    /** Leaves the logo for the login form; a running auto-login is over. */
    fun openNextScreen() {
        isAutoLogin = false
        hideLoading()
        binding.formLayout.visibility = View.VISIBLE
    }

    fun onAutoLoginFailed() = openNextScreen()

    /** While a third-party sign-in runs its buttons are disabled, so no second flow starts. */
    fun setSignInInProgress(inProgress: Boolean) {
        binding.googleButton.isEnabled = !inProgress
        binding.providerButton.isEnabled = !inProgress
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            try {
                // The picked account's Google id token signs in to Firebase; LoginTaskListener
                // then logs in with the Firebase user's uid.
                val credential = signInClient.getSignInCredentialFromIntent(data)
                @Suppress("UNCHECKED_CAST")
                (firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(credential.googleIdToken, null)) as Task<Any?>)
                    .addOnCompleteListener(this, LoginTaskListener(this, 0))
            } catch (e: ApiException) {
                // The user closed the chooser: the form stays as it is.
                setSignInInProgress(false)
            }
        }
    }
}

/**
 * Runs when the logo animation ends: asks for the version state, then offers the update (forced:
 * update or close; optional: update or later) or, when none is due, logs in with the stored account.
 */
suspend fun runLogoAnimationEnd(activity: LoginActivity, logoView: ImageView) {
    val version = (activity.loginViewModel.versionCheck() as ResponseEntity<*>?)?.data as VersionEntity?
    if (activity.isFinishing) return
    activity.isAutoLogin = true
    when (version?.versionStatus) {
        // forced update: the screen closes after the store opens
        2 -> AlertDialog.Builder(activity)
            .setMessage(R.string.activityLogin_updateMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.activityLogin_updateButton, LoginDialogClickListener(activity, true))
            .show()
        // optional update
        1 -> AlertDialog.Builder(activity)
            .setMessage(R.string.activityLogin_updateMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.activityLogin_updateButton, LoginDialogClickListener(activity, false))
            .setNegativeButton(R.string.activityLogin_laterButton, LoginDialogClickListener(false, activity))
            .show()
        else -> LoginDialogClickListener(false, activity).onClick(null, AlertDialog.BUTTON_POSITIVE)
    }
}
