/*
 * Voice intro dialogs of the edit-profile screen: VoiceBriefPopup tells how to record one, and
 * RecordedVoiceDialog asks whether to keep a recording, answering through a ContinuationCallback
 * (true keeps the file, false drops it).
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.seldenor.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationCallback(private val continuation: Continuation<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) = continuation.resume(value)
}

class RecordedVoiceDialog(private val callback: ContinuationCallback, private val file: File) {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(file.name)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            .setCancelable(false)
            .show()
    }
}

class VoiceBriefPopup(private val activity: Activity, private val mode: Int) {
    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.voiceBriefPopup_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
