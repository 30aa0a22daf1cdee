/*
 * Observer of a background result, chosen by kind; kind 1 takes VideoTranscodeTask's converted
 * video: the file, or null on failure, goes to the task's progress controller, and the task then
 * lets go of its activity and controller.
 */
package androidx.compose.foundation.text.input.internal

import app.callback.VideoTranscodeTask
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File

class i_2(val kind: Int, val b: Any?, val c: Any?) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(result: Any) {
        deliver(c as File)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        deliver(null)
    }

    private fun deliver(file: File?) {
        val task = b as VideoTranscodeTask
        task.listener?.onVideoRetrieverFinished(file)
        task.listener = null
        task.activity = null
    }
}
