/*
 * Takes the head of the activity's dialogQueue and performs it; when the queue is empty nothing
 * runs and the chain of actions stops.
 */
@file:JvmName("NextDialogLauncher")
package com.seldenor.activity.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.delay

// Shows the next queued action after a short pause
@Suppress("FunctionName")
internal suspend fun dismissNextDialog(activity: HomeActivity) {
    delay(250)
    activity.dialogQueue.pollFirst()?.run { perform() }
}

/** Runs dismissNextDialog in the activity's lifecycle scope, for the Java prompts' onDismiss. */
fun launchNextDialog(activity: HomeActivity) {
    activity.lifecycleScope.launch { dismissNextDialog(activity) }
}
