/*
 * After half a second, reads the recording's duration metadata into recordSeconds, clears loading
 * and refreshes the voice info.
 */
package com.seldenor.activity.home.boom

import android.media.MediaMetadataRetriever
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun BoomVoiceMsgFragment.readRecordedDuration() {
    delay(500)

    if (recordFile?.exists() == true) {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(recordFile?.absolutePath)
        // Milliseconds become whole seconds by truncation: 2750 gives 2, and missing metadata
        // gives 0.
        recordSeconds = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLong() ?: 0) / 1000
        retriever.release()
        hideLoading()

        BoomVoiceMsgFragment.updateVoiceInfo(this)
    }
}

/** Runs readRecordedDuration in the sheet's lifecycle scope, for the Java touch listener. */
fun BoomVoiceMsgFragment.launchReadRecordedDuration() {
    lifecycleScope.launch { readRecordedDuration() }
}
