/*
 * Packs one deferred action into a Runnable: the integer kind picks which branch of run executes,
 * and target and argument are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException only when run is called, not at construction. The branches kept here are the
 * app's: delivering a heartbeat on the main thread (21) and binding the camera of the real-photo
 * screen once its provider is ready (22). The first commit's other kinds (0-20, 23-28 and else:
 * CameraX, Media3, androidx.activity, Adjust, datatransport, Guava, Firebase internals) are left
 * out of this build; the README lists them.
 */
package app.dispatch

import android.widget.ImageView

import androidx.camera.lifecycle.ProcessCameraProvider as CameraSessionProvider

import com.google.common.util.concurrent.ListenableFuture as ResultFuture
import com.seldenor.SeldeNorApplication
import com.seldenor.activity.profile.auth.RealAuthCameraActivity
import com.seldenor.util.extension.visible
import com.seldenor.webservice.api.chat.HeartBeatEntity

import java.util.concurrent.ExecutionException

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [argument].
 */
class TaggedRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable
{
    // Runs entirely on whatever thread executes it. The only ordering it enforces comes from the
    // try/catch in kind 22.
    override fun run()
    {
        when (kind)
        {
            21 ->
            {
                val seldeNorApplication = target as SeldeNorApplication
                val heartBeatEntity = argument as HeartBeatEntity
                seldeNorApplication.viewModelStore.value = heartBeatEntity
            }
            22 ->
            {
                val listenableFuture = target as ResultFuture<*>
                val realAuthCameraActivity = argument as RealAuthCameraActivity
                try {
                    // get blocks until the future completes. A failure or interrupt is only
                    // printed, which leaves the camera unbound and the image view not made
                    // visible.
                    val cameraProvider = listenableFuture.get() as CameraSessionProvider
                    realAuthCameraActivity.bindCamera(cameraProvider)
                    (realAuthCameraActivity.binding.b as ImageView).visible()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                }
            }
            // The first commit's other kinds are left out of this build (see README).
            else -> throw UnsupportedOperationException("TaggedRunnable kind $kind is not in this build")
        }
    }
}
