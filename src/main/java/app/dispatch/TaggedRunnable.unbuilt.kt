/*
 * Out of the build (see README): the kinds of TaggedRunnable that only library internals reach;
 * TaggedRunnable.kt builds the kinds that the app calls (21, 22).
 * They stay as the first commit had them; they need library internals that can't be had here.
 */
/*
 * Packs one deferred action into a Runnable: the integer kind picks which branch of run executes,
 * and target and argument are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException only when run is called, not at construction. The branches share no state
 * beyond what their target objects hold, and each performs one callback, cleanup, queueing or
 * surface setup step. Any kind outside 0 to 28 falls to the last branch, which treats the pair as
 * a TextureFrameProcessor and a QueuedRequest.
 */
package app.dispatch

import app.callback.ResponseListener

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.util.LongSparseArray
import android.util.Size
import android.view.Surface
import android.widget.ImageView

import androidx.activity.g0_2
import androidx.activity.p_2
import androidx.camera.camera2.internal.d3_2
import androidx.camera.camera2.internal.h0_2
import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.g1_2
import androidx.camera.core.impl.b0_2
import androidx.camera.core.impl.b1_2
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.h1_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.m1_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.utils.r_2
import androidx.camera.core.o0_2
import androidx.camera.core.o_2
import androidx.camera.core.r0_2
import androidx.camera.core.t_2
import androidx.concurrent.futures.j_2
import androidx.lifecycle.m0
import androidx.lifecycle.q0_2
import androidx.media3.exoplayer.a1_2
import androidx.media3.exoplayer.f1_2

import mediasource.ProgressivePeriod

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.seldenor.SeldeNorApplication
import com.seldenor.activity.profile.auth.RealAuthCameraActivity
import com.seldenor.util.extension.visible
import com.seldenor.webservice.api.chat.HeartBeatEntity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ktx.`RemoteConfigKt$configUpdates$1$registration$1`

import extractor.SeekIndex

import futures.ResultFuture

import surfaceprocessing.QueuedRequest
import surfaceprocessing.SurfaceResultListener
import surfaceprocessing.TextureFrameProcessor

import glutil.GlChecks

import serial.SerialTaskExecutor

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean

import app.camera.TaskRunnable
import cameraprovider.CameraSessionProvider

import mediatimeline.MediaTimeline

import mediautil.MediaChecks
import mediautil.ValueConsumer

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
    // try/finally blocks in kinds 13, 22 and 27 and the locks taken in kinds 3, 8 and 9.
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val method = target as d3_2
                val obj = argument as ImageWriter
                method.onImageReleased(obj)
            }
            1 ->
            {
                val method = target as p_2
                val obj = argument as g0_2
                p_2.`_access$addObserverForBackInvoker`(method, obj)
            }
            2 ->
            {
                val method = target as z1_2
                val obj = argument as b1_2
                // Kinds 2 and 4 have the same shape: the argument receives the target through d,
                // and they differ only in the target's cast type.
                obj.d(method)
            }
            3 ->
            {
                val method = target as t_2
                val completer = argument as j_2
                val cameraFactory = method.g
                val registryCache = cameraFactory.b
                // Clears every registry collection and resets openCount under the shared lock, so
                // another holder of that lock never sees a partly cleared registry.
                synchronized(registryCache.lock) {
                    registryCache.registeredCameras.clear()
                    registryCache.cameraStates.clear()
                    registryCache.pendingOpens.clear()
                    registryCache.stateListeners.clear()
                    registryCache.openCount = 0
                }
                cameraFactory.j.g()
                // The executor shutdown and the quit call happen only when f is non-null;
                // otherwise the branch goes straight to completing.
                if (method.f != null)
                {
                    // d is shut down only when it is an o_2; other executor types are left as they
                    // are, while f is still quit.
                    val executor = method.d
                    if (executor is o_2)
                    {
                        // The isShutdown test and the shutdown call both run under lock a, so they
                        // act as one step for every other holder of that lock.
                        synchronized(executor.a) {
                            if (!executor.b.isShutdown)
                            {
                                executor.b.shutdown()
                            }
                        }
                    }
                    method.f.quit()
                }
                // The completer receives null only after all the teardown above has finished; if
                // an earlier step throws, it is not completed here.
                completer.a(null)
            }
            4 ->
            {
                val method = target as o0_2
                val obj = argument as b1_2
                obj.d(method)
            }
            5 ->
            {
                val method = target as r0_2
                val surfaceRequest = argument as g1_2
                method.a(surfaceRequest)
            }
            6 ->
            {
                val cameraInternal = target as c0_2
                val observer = argument as androidx.lifecycle.r0_2
                cameraInternal.i().c().j(observer)
            }
            7 ->
            {
                val cameraInfoInternal = target as b0_2
                val obj = argument as d0_2
                cameraInfoInternal.c().f(obj)
            }
            8 ->
            {
                val method = target as j0_2
                val cameraInternal = argument as c0_2
                // Removal and the emptiness check share one lock, so two concurrent removals
                // cannot both miss the moment the set becomes empty. Example: with two cameras in
                // c, the first run leaves one and does nothing more; the second empties c,
                // completes e with null, and clears e and d.
                synchronized(method.a) {
                    method.c.remove(cameraInternal)
                    if (method.c.isEmpty())
                    {
                        method.e.a(null)
                        method.e = null
                        method.d = null
                    }
                }
            }
            9 ->
            {
                val method = target as s0_2
                val str = argument as String
                // get blocks until future e finishes. On normal completion the shared counter n is
                // decremented, and its new value is passed with m's value and a fixed message to
                // the method e.
                try {
                    method.e.get()
                    method.e(s0_2.n.decrementAndGet(), s0_2.m.get(), "Surface terminated")
                } catch (e: Exception) {
                    androidx.camera.core.impl.utils.p_2.k("DeferrableSurface", "Unexpected surface termination for $method\nStack Trace:\n$str")
                    synchronized(method.a_4) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                method,
                                method.c,
                                method.b
                            ),
                            e
                        )
                    }
                }
            }
            10 ->
            {
                // Only the entry's key is used and its value is ignored; the key receives the a
                // field of the argument.
                val entry = target as Map.Entry<*, *>
                val obj = argument as h1_2
                val method = entry.key as m1_2
                method.a(obj.a)
            }
            11 ->
            {
                val method = target as h0_2
                val obj = argument as androidx.camera.view.a_2
                // Reads the current value held by c; when nothing has been set yet, the listener
                // is not called at all.
                val cameraState = (method.c as q0_2).d() as h1_2?
                if (cameraState != null)
                {
                    obj.a(cameraState.a)
                }
            }
            12 ->
            {
                val method = target as r_2
                val owner = argument as m0
                r_2.m(method, owner)
            }
            13 ->
            {
                val taskRunnable = target as TaskRunnable
                val countDownLatch = argument as CountDownLatch
                // The finally block counts the latch down even when the task throws, so a thread
                // waiting on the latch is released either way while the exception still leaves
                // run.
                try {
                    taskRunnable.run()
                } finally {
                    countDownLatch.countDown()
                }
            }
            14 ->
            {
                val contentCapture = target as androidx.compose.ui.contentcapture.b_2
                val longSparseArray = argument as LongSparseArray<*>
                androidx.camera.core.impl.utils.p_2.h(contentCapture, longSparseArray)
            }
            15 ->
            {
                val method = target as androidx.lifecycle.m_2
                val runnable = argument as Runnable
                // offer returns false when queue d refuses the element, for instance when a
                // capacity bound is reached. That case throws before a is called, so a runs only
                // after a successful enqueue.
                if (!method.d.offer(runnable))
                {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                method.a()
            }
            16 ->
            {
                val method = target as androidx.media3.exoplayer.c0_2
                val playbackInfoUpdate = argument as androidx.media3.exoplayer.g0_2
                method.I -= playbackInfoUpdate.a
                val i = method.I
                // When the update sets c, its d is kept in J and K is raised, so the flag survives
                // until the count reaches zero even if that final update has c false.
                if (playbackInfoUpdate.c)
                {
                    method.J = playbackInfoUpdate.d
                    method.K = true
                }
                if (i == 0)
                {
                    val playbackInfo = playbackInfoUpdate.e as a1_2
                    val timeline = playbackInfo.a
                    // When the held info's timeline had entries and the new timeline is empty, k0
                    // and l0 reset to -1 and 0.
                    if (!method.j0.a.isEmpty() && timeline.isEmpty())
                    {
                        method.k0 = -1
                        method.l0 = 0L
                    }
                    if (!timeline.isEmpty())
                    {
                        val otherTimelines = (timeline as f1_2).h
                        // The new timeline must supply exactly one entry per item in p, or
                        // checkState fails. Each item then receives the entry at its own index.
                        MediaChecks.checkState(otherTimelines.size == method.p.size)
                        for (i2 in otherTimelines.indices)
                        {
                            (method.p[i2] as androidx.media3.exoplayer.b0_2).b = otherTimelines[i2] as MediaTimeline
                        }
                    }
                    // z records whether b or d changed compared with j0's b and s. It is computed
                    // only when K was raised; otherwise z stays false and j takes the fixed
                    // constant.
                    var z = false
                    val j = if (method.K)
                    {
                        z = (playbackInfoUpdate.e as a1_2).b != method.j0.b || (playbackInfoUpdate.e as a1_2).d != method.j0.s
                        if (z)
                        {
                            // For a non-empty timeline and a b that is not an ad, j is d shifted
                            // by the period's windowOffset, which is looked up into the scratch
                            // object o. Otherwise j is d unchanged. Example: a windowOffset of
                            // 5000 and a d of 2000 give a j of 7000.
                            if (!timeline.isEmpty() && !(playbackInfoUpdate.e as a1_2).b.isAd())
                            {
                                val updatedInfo = playbackInfoUpdate.e as a1_2
                                val mediaPeriodId = updatedInfo.b
                                val j3 = updatedInfo.d
                                timeline.getPeriod(mediaPeriodId.periodUid, method.o)
                                method.o.windowOffset + j3
                            } else
                            {
                                (playbackInfoUpdate.e as a1_2).d
                            }
                        } else
                        {
                            -9223372036854775807L
                        }
                    } else
                    {
                        -9223372036854775807L
                    }
                    // K is cleared before h0 is called, so the next batch starts without the flag,
                    // while J is passed unchanged.
                    method.K = false
                    method.h0(playbackInfoUpdate.e as a1_2, 1, z, method.J, j, -1, false)
                }
            }
            17 ->
            {
                val method = target as ValueConsumer<Any?>
                method.accept(argument)
            }
            18 ->
            {
                val progressivePeriod = target as ProgressivePeriod
                val seekIndex = argument as SeekIndex
                progressivePeriod.setSeekIndex(seekIndex)
            }
            19 ->
            {
                val activityHandler = target as ActivityHandler
                val obj = argument as AdjustThirdPartySharing
                // Kinds 19 to 26 each pass both values, in the order shown, to a static helper on
                // a class tied to the target.
                ActivityHandler.U(obj, activityHandler)
            }
            20 ->
            {
                val obj1 = target as ActivityHandler
                val obj2 = argument as AdjustConfig
                ActivityHandler.g(obj1, obj2)
            }
            23 ->
            {
                val obj = target as JobInfoSchedulerService
                val obj2 = argument as JobParameters
                JobInfoSchedulerService.a(obj, obj2)
            }
            24 ->
            {
                val obj = target as RemovalListener<*, *>
                val obj2 = argument as RemovalNotification<*, *>
                RemovalListeners.a(obj, obj2)
            }
            25 ->
            {
                val obj = target as DeviceCacheManager
                val obj2 = argument as Context
                DeviceCacheManager.a(obj, obj2)
            }
            26 ->
            {
                val obj = target as kotlinx.coroutines.channels.t_2<ConfigUpdate>
                val obj2 = argument as ConfigUpdate
                `RemoteConfigKt$configUpdates$1$registration$1`.a(obj, obj2)
            }
            27 ->
            {
                val obj = target as SerialTaskExecutor
                val obj2 = argument as Runnable
                // The finally block calls scheduleNext even when the task throws, so the serial
                // executor keeps draining its queue after a failing task.
                try {
                    obj2.run()
                } finally {
                    obj.scheduleNext()
                }
            }
            28 ->
            {
                val processor = target as TextureFrameProcessor
                val surfaceRequest = argument as g1_2
                // surfaceCount rises before the renderer checks, so it counts this request even if
                // a check then throws.
                processor.surfaceCount++
                val renderer = processor.renderer
                // Both checks must pass before any texture objects are created: the renderer's
                // flag c must be true, and the caller must be on thread e.
                GlChecks.checkState(renderer.c as AtomicBoolean, true)
                GlChecks.checkThread(renderer.e as Thread)
                val textureID = renderer.b
                // The SurfaceTexture wraps texture b, and its buffer size comes from the request's
                // size b, so frames are produced at the requested resolution.
                val surfaceTexture = SurfaceTexture(textureID)
                val size: Size = surfaceRequest.b
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val glExecutor = processor.glExecutor
                // A kind-11 ResponseListener is registered on the request through the GL executor
                // before the surface is handed over. The surface then goes to the request with a
                // SurfaceResultListener that holds the texture and surface together.
                val rp = ResponseListener(11, processor, surfaceRequest)
                surfaceRequest.b(glExecutor, rp)
                val resultListener = SurfaceResultListener(processor, surfaceRequest, surfaceTexture, surface)
                surfaceRequest.a(surface, glExecutor, resultListener)
                // Frame-available callbacks go to the processor on glHandler, and they are
                // registered only after the surface has been supplied to the request.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            else ->
            {
                val processor = target as TextureFrameProcessor
                val request = argument as QueuedRequest
                // Every unmatched kind lands here. It only appends the request to queuedRequests,
                // and nothing is processed at this point.
                processor.queuedRequests.add(request)
            }
        }
    }
}
