/*
 * After half a second, reads the recording's duration metadata into recordSeconds, clears loading
 * and refreshes the voice info.
 */
package com.seldenor.activity.home.boom

import android.media.MediaMetadataRetriever
import kotlinx.coroutines.delay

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
        setLoading(false)

        updateVoiceInfo()
    }
}
