/*
 * Handles the outcome of a Firebase sign-in task for LoginActivity. On success with a current
 * user, it stores the uid and passes it to loginViewModel.thirdLogin. Otherwise it shows a long
 * toast with a fixed message or the error text.
 */
package com.seldenor.activity.login

import android.widget.Toast
import com.seldenor.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class LoginTaskListener(
    private val activity: LoginActivity,
    private val mode: Int
) :
    OnCompleteListener<Any?>,
    OnFailureListener {

    override fun onComplete(task: Task<Any?>) {

        if (task.isSuccessful) {
            val user = activity.firebaseAuth.currentUser
            // If a successful task leaves no current user, a fixed message is shown and no login
            // request is made.
            if (user != null) {
                activity.setLoading(false)
                activity.uid = user.uid
                activity.loginViewModel.thirdLogin(user.uid)
            } else {
                Toast.makeText(activity, R.string.SeldeNor_string00000149, Toast.LENGTH_LONG).show()
            }
        } else {
            // A failed task that carries no exception shows nothing.
            if (task.exception != null) {
                Toast.makeText(
                    activity,
                    task.exception!!.localizedMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Any mode shows the failure's localized message in a long toast.
     */
    override fun onFailure(e: Exception) {
        when (mode) {
            2 -> {
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
