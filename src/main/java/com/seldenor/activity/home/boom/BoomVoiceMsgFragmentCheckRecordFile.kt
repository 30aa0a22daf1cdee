/*
 * Waits half a second, then refreshes the voice info only if the recording file exists.
 */
package com.seldenor.activity.home.boom

import kotlinx.coroutines.delay

internal suspend fun BoomVoiceMsgFragment.checkRecordFileAfterDelay() {
    delay(500)

    if (recordFile?.exists() == true) {
        BoomVoiceMsgFragment.updateVoiceInfo(this)
    }
}
