/*
 * Saves the task's location only when the task succeeded with a non-null result. It always waits
 * 600 ms, then requests the first lobby page if nothing is loaded.
 */
package com.seldenor.activity.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import android.location.Location
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.delay

suspend fun LobbyLocationFragment.onGoogleLocationTask(task: Task<Location>) {
    if (task.isSuccessful) {
        task.result?.let {
            LobbyLocationFragment.saveLocation(this, it.latitude, it.longitude)
        }
    }
    delay(600)
    if (selectedItems.isEmpty() && pendingLocation == null) {
        requestLobbyList()
    }
}

/** Runs onGoogleLocationTask in the fragment's lifecycle scope, for the Java task listener. */
fun LobbyLocationFragment.launchGoogleLocationTask(task: Task<Location>) {
    lifecycleScope.launch { onGoogleLocationTask(task) }
}
