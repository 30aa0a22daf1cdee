/*
 * Uploads the recorded file through LobbyApi and passes the response data to handleUploadResult on
 * the main dispatcher.
 */
package com.seldenor.activity.home.boom

import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun BoomVoiceMsgFragment.uploadRecordFile(scope: CoroutineScope) {
    // Throws if nothing has been recorded yet.
    val file = recordFile!!

    val resp = LobbyApi().boomUpVoice(file)
    val result = resp

    scope.launch(Dispatchers.Main) {
        handleUploadResult(result)
    }
}
