/*
 * Waits one second, then hands executeTask a ProfileDataTask built from this fragment and 1. The
 * wait is cancelled with the lifecycle.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.profile.task.ProfileDataTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun EditProfileFragment.reloadProfileAfterDelay() = lifecycleScope.launch {
    delay(1000)
    val profileData = ProfileDataTask(this@reloadProfileAfterDelay, 1)
    executeTask(profileData)
}
