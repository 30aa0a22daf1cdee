/*
 * Error listener of the voice recorder that AudioRecorderHelper starts: a failed recording is logged
 * and its recorder reset, so the clip stops growing; the later stopRecording then finds it idle.
 */
package audio.recorder

import android.app.Activity
import android.media.MediaRecorder
import android.util.Log

class ItemClickCallback(val activity: Activity) : MediaRecorder.OnErrorListener {
    override fun onError(mr: MediaRecorder, what: Int, extra: Int) {
        Log.e("AudioRecorderHelper", "recording failed in ${activity.localClassName}: $what/$extra")
        mr.reset()
    }
}
