/*
 * Handles a LoginActivity dialog button. The two public constructors differ only in parameter
 * order, which selects the mode: (activity, finishActivity) gives mode 1 and (finishActivity,
 * activity) gives mode 0. Both modes end in retryLogin. It either closes the activity or repeats
 * the last login from stored credentials, setting pendingLogin so LoginStateObserver moves to the
 * next screen when the result arrives.
 */
package com.seldenor.activity.login

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.seldenor.data.login.LoginRepository
import utils.AppUtils
import config.JsonConfig

/*
 * mode 0 : finish, or log in again with the stored account
 * mode 1 : open the store page first, then the same as mode 0
 */
class LoginDialogClickListener private constructor(
    private val activity: LoginActivity,
    private val finishActivity: Boolean,
    private val mode: Int
) :
    DialogInterface.OnClickListener {

    constructor(activity: LoginActivity, finishActivity: Boolean) : this(activity, finishActivity, 1)

    constructor(finishActivity: Boolean, activity: LoginActivity) : this(activity, finishActivity, 0)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> retryLogin()
            else -> {
                // The store app's market link is tried first. If no activity can handle it, the
                // same package page is opened through the web store address instead.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${activity.packageName}")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                        )
                    )
                }

                retryLogin()
            }
        }
    }

    private fun retryLogin() {
        if (finishActivity) {
            activity.finish()
        } else {
            // Phone and country code each come from JsonConfig, falling back to the stored
            // preference when JsonConfig holds an empty string.
            val phone = if (JsonConfig.mobile == "") {
                AppUtils.getPreference("MOBILE", "", String::class.java) as String? ?: ""
            } else {
                JsonConfig.mobile
            }
            val password = LoginRepository.getPassword()
            val code = if (JsonConfig.mobileCountryCode == "") {
                AppUtils.getPreference("MOBILE_COUNTRY_CODE", "", String::class.java) as String? ?: ""
            } else {
                JsonConfig.mobileCountryCode
            }
            val uid = LoginRepository.getThirdUuid()

            // Phone-and-password login takes priority over third-party login with the stored uid.
            // With neither available, the next screen opens at once and pendingLogin is left
            // unchanged.
            if (phone.isNotEmpty() && password.isNotEmpty()) {
                activity.pendingLogin = true
                activity.loginViewModel.login(phone, code, password)
            } else {
                if (uid.isNotEmpty()) {
                    activity.pendingLogin = true
                    activity.loginViewModel.thirdLogin(uid)
                } else {
                    activity.openNextScreen()
                }
            }
        }
    }
}
