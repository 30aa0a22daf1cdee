/*
 * The launcher. It opens home when a login is stored and the login screen otherwise, handing on the
 * notification extras and seldenor:// link of the intent that started it, then finishes.
 */
package com.seldenor.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper

class AppStartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LoginRepository.isLoggedIn()) {
            AppNavigationHelper.openHome(this, intent, false)
        } else {
            AppNavigationHelper.openLogin(this, intent)
        }
        finish()
    }
}
