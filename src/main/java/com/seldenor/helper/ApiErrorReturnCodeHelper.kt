/*
 * Defines a suspending helper that calls LoginRepository.logout and passes its result, through f,
 * to an ObserverAdapter built from the context.
 */
package com.seldenor.helper

import android.content.Context
import androidx.camera.core.impl.utils.q_2
import com.seldenor.activity.decor.viewmodel.ObserverAdapter
import com.seldenor.data.login.LoginRepository

suspend fun onAccountLogout(context: Context) =
    LoginRepository.logout()
        .f(ObserverAdapter(q_2(context, 26), '\u0000'))
