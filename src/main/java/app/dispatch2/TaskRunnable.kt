/*
 * Dispatches many small callbacks through one Runnable type: run() switches on kind, casts target
 * and payload to the types that branch expects, and acts on them. A wrong pairing of kind with
 * target or payload types fails with ClassCastException only when run() executes, not at
 * construction. Some branches pass work on by posting or executing new tasks, including another
 * TaskRunnable (kind 15 posts kind 13) and SurfaceEventConsumer instances that point back to the
 * processor and observer. Capture branches call CommonUtils.checkMainThread, and the GL branch
 * checks the renderer's GL thread before creating textures.
 */
package app.dispatch2

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Surface

import androidx.camera.camera2.internal.k1_2
import androidx.camera.core.g1_2
import androidx.camera.core.l0_2
import androidx.camera.core.w0_2
import androidx.compose.ui.node.n1_2
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.x_2
import androidx.media3.exoplayer.y_2
import androidx.media3.exoplayer.z_2
import androidx.media3.ui.PlayerView

import app.camera.config.ResolvedFeatureGroup

import com.seldenor.activity.timeline.TimelineBroadcastReceiver
import com.opensource.svgaplayer.SVGAImageView

import alert.AlertBombMsgBinding
import analytics.ListenerEvent
import analytics.PlaybackMetricsReporter
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioSinkListener
import audio.AudioTrackConfig
import capture.CaptureCallbackAdapter
import capture.CaptureTask
import display.TextureSurfaceHolder
import effects.DualSurfaceProcessor
import effects.SurfaceReleaseListener
import font.FontRetrievedCallback
import glutil.GlUtils
import imaging.ImageCapturedTask
import media.AudioReadyListener
import media.ExecutorHolder
import media.HandlerWrapper
import media.MediaUtil
import media.StateChangeTask
import media.TelephonyDisplayCallback
import playback.PlayerWrapper
import playback.VideoRenderer
import preview.PreviewSurfaceHolder
import relay.VideoSizeRelay
import results.CaptureResult
import svga.SvgaCache
import svga.SvgaVideoItem
import util.CommonUtils
import video.VideoSize

import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Runs one of several small tasks, chosen by [kind], on [target] with [payload]. */
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            // Kinds 21 to 25 each forward one media metrics event to the reporter's
            // metricsSession; the payload must be the event class that the matching report method
            // accepts.
            22 -> (target as PlaybackMetricsReporter).metricsSession.reportNetworkEvent(payload as NetworkEvent)
            23 -> (target as PlaybackMetricsReporter).metricsSession.reportPlaybackErrorEvent(payload as PlaybackErrorEvent)
            24 -> (target as PlaybackMetricsReporter).metricsSession.reportPlaybackMetrics(payload as PlaybackMetrics)
            25 -> (target as PlaybackMetricsReporter).metricsSession.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            21 -> (target as PlaybackMetricsReporter).metricsSession.reportTrackChangeEvent(payload as TrackChangeEvent)
            0 -> {
                val processor = target as SurfaceProcessor
                val registerObserver = payload as RegisterObserver
                // The observer supplies the surface; the consumer built with kind 0 carries the
                // processor and observer, so later surface events can find this registration.
                val surface = registerObserver.getSurface(processor.glExecutor, SurfaceEventConsumer(0, processor, registerObserver))
                processor.output.registerOutputSurface(surface)
                // Keyed by observer, so registering the same observer again replaces the stored
                // surface.
                processor.surfaces[registerObserver] = surface
            }
            27 -> {
                val sinkListener = target as AudioSinkListener
                val surfaceTri = payload as AudioTrackConfig
                val dispatcher = (sinkListener.owner as AudioRenderer).eventDispatcher
                // The event is posted rather than delivered inline, and nothing is posted when the
                // dispatcher has no handler.
                dispatcher.handler?.post(AudioEventTask(dispatcher, surfaceTri, 2))
            }
            7 -> {
                val wrapper = target as PlayerWrapper
                val counters = payload as androidx.media3.exoplayer.f_2
                synchronized(counters) {}
                val listener = wrapper.listener
                val tag = MediaUtil.TAG
                val s = listener.a.s
                // The event time comes from the queue tracker's reading period, and the counters
                // are wrapped and sent with id 1020.
                val eventTime = s.createEventTime(s.queueTracker.readingPeriod)
                s.sendEvent(eventTime, 1020, com.google.firebase.remoteconfig.internal.c_2(eventTime, counters, 19))
            }
            10 -> {
                (target as androidx.camera.view.c_2).a.r.a(payload as g1_2)
            }
            17 -> {
                val surface = target as n1_2
                // The payload turns the current state f into a new one, which is stored before
                // notifying so the posted task and later reads of f agree.
                val state = (payload as y_2).apply(surface.f)
                surface.f = state
                val task = StateChangeTask(surface, state, 1)
                val handlerWrapper = surface.c as HandlerWrapper
                // Posting is skipped when the handler's looper thread has died; the state update
                // above still stands.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }
            9 -> {
                val feature = target as ResolvedFeatureGroup?
                val cameraRect = payload as k1_2
                val featureSet = HashSet<Any?>()
                // A null feature group leaves the set empty.
                if (feature != null) {
                    featureSet.addAll(feature.features)
                }
                // fails when g is missing or of another type
                cameraRect.g as w0_2
            }
            4 -> {
                val fragmentName = target as String
                val violation = payload as Violation
                // The violation is logged and then rethrown from run(), so it propagates into
                // whatever thread executes this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
            12 -> (target as FontRetrievedCallback).onFontRetrieved(payload as Typeface)
            6 -> {
                val wrapper = target as PlayerWrapper
                val videoSize = payload as VideoSize
                val listener = wrapper.listener
                val tag = MediaUtil.TAG
                val imageful = listener.a
                // The new size is stored on listener.a before being passed, wrapped in x_2, to m.e
                // with 25.
                imageful.h0 = videoSize
                imageful.m.e(25, x_2(videoSize))
            }
            5 -> ((target as VideoSizeRelay).renderer as VideoRenderer).sizeListener.onVideoSizeChanged(payload as VideoSize)
            16 -> {
                val context = target as Context
                val readyListener = payload as AudioReadyListener
                // The service is looked up by the name "audio"; the result may be null, and the
                // ready listener is called either way.
                CommonUtils.audioManager = context.getSystemService("audio") as AudioManager?
                readyListener.onAudioManagerReady()
            }
            1 -> {
                val back = payload as RegisterObserver
                // The listener is read from the reference at run time, so a consumer set after
                // this task was created still receives the event.
                val listener = (target as AtomicReference<*>).get() as Consumer<Any?>
                listener.accept(androidx.camera.core.h_2(back))
            }
            28 -> {
                val adapter = target as CaptureCallbackAdapter
                val img = payload as l0_2
                val requestCallback = adapter.requestCallback
                CommonUtils.checkMainThread()
                // An aborted request closes the image here; otherwise the completer's future must
                // already be done, or checkState fails with the given message.
                if (requestCallback.aborted) img.close() else {
                    CommonUtils.checkState(requestCallback.completer.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    // The request is marked complete before the image is handed to the app
                    // executor.
                    requestCallback.markComplete()
                    val request = requestCallback.request
                    request.appExecutor.execute(ImageCapturedTask(request, img))
                }
            }
            2 -> {
                val dialect = target as DualSurfaceProcessor
                val and = payload as g1_2
                // Counts every surface request handled, primary or secondary.
                dialect.count++
                val renderer = dialect.renderer
                val isPrimary = and.e
                val dims = and.b
                // Texture creation needs an initialized renderer and must run on its GL thread;
                // both checks guard that.
                GlUtils.checkInitialized(renderer.initialized as AtomicBoolean, true)
                GlUtils.checkGlThread(renderer.glThread as Thread)
                // isPrimary chooses which prepared texture id backs the new SurfaceTexture.
                val amide = if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
                val texture = SurfaceTexture(amide)
                // The buffer takes the requested size, e.g. a 1920x1080 request gives a 1920x1080
                // default buffer.
                texture.setDefaultBufferSize(dims.getWidth(), dims.getHeight())
                val surface = Surface(texture)
                // The release listener gets both the texture and the surface, so it can clean them
                // up when the request is done with the surface.
                and.a(surface, dialect.glExecutor, SurfaceReleaseListener(dialect, texture, surface))
                if (isPrimary) {
                    dialect.primaryTexture = texture
                } else {
                    dialect.secondaryTexture = texture
                    // Only the secondary texture gets a frame listener, run on the processor's
                    // handler.
                    texture.setOnFrameAvailableListener(dialect, dialect.handler)
                }
            }
            19 -> {
                val receiver = target as TimelineBroadcastReceiver
                val gonna = payload as Context
                val observer = receiver.target as ExecutorHolder
                val rib = gonna.getSystemService("connectivity") as ConnectivityManager?
                var networkType = 0
                if (rib != null) {
                    var netInfo: NetworkInfo? = null
                    try {
                        netInfo = rib.activeNetworkInfo
                        // 1 = no connected network, replaced below when one is found
                        networkType = 1
                    } catch (_: SecurityException) {
                    }
                    // Type and subtype map to a code: type 1 gives 2, type 0 with subtype 13 gives
                    // 5, type 0 with an unlisted subtype gives 6, and an unlisted type gives 8.
                    if (netInfo != null && netInfo.isConnected) {
                        networkType = when (netInfo.type) {
                            0, 4, 5 -> when (netInfo.subtype) {
                                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                18 -> 2
                                1, 2 -> 3
                                13 -> 5
                                20 -> 9
                                else -> 6
                            }
                            1 -> 2
                            6 -> 5
                            9 -> 7
                            else -> 8
                        }
                    }
                }
                // On API 31 and later a code of 5 is not reported directly: a
                // TelephonyDisplayCallback built with the observer is registered and then
                // unregistered, and a RuntimeException falls back to reporting 5.
                if (Build.VERSION.SDK_INT < 31 || networkType != 5) {
                    observer.updateNetworkType(networkType)
                } else {
                    try {
                        val telephonyManager = gonna.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val telephonyCallback = TelephonyDisplayCallback(observer)
                        telephonyManager.registerTelephonyCallback(observer.executor, telephonyCallback)
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (_: RuntimeException) {
                        observer.updateNetworkType(5)
                    }
                }
            }
            13 -> {
                SVGAImageView.a(target as SvgaVideoItem, payload as SVGAImageView)
            }
            26 -> {
                val wrapper = target as PlayerWrapper
                synchronized(payload as androidx.media3.exoplayer.f_2) {}
                val listener = wrapper.listener
                val tag = MediaUtil.TAG
                val s = listener.a.s
                // Sends event 1013 with a new ListenerEvent(12), taking the event time from the
                // reading period as kind 7 does.
                s.sendEvent(s.createEventTime(s.queueTracker.readingPeriod), 1013, ListenerEvent(12))
            }
            3 -> {
                val pig = target as DualSurfaceProcessor
                val fpi = payload as RegisterObserver
                // Mirrors kind 0 for the dual processor: the consumer is built with kind 1, and
                // the surface goes to the renderer and is stored in outputSurfaces.
                val surface = fpi.getSurface(pig.glExecutor, SurfaceEventConsumer(1, pig, fpi))
                pig.renderer.registerOutputSurface(surface)
                pig.outputSurfaces.put(fpi, surface)
            }
            15 -> {
                val callback = target as AlertBombMsgBinding
                val hey = payload as SvgaVideoItem
                // The view is held weakly; if it has been collected, nothing happens.
                val imageView = (callback.viewRef as WeakReference<*>).get() as SVGAImageView?
                if (imageView != null) {
                    val staticState = SVGAImageView.v
                    // The kind 13 task runs SVGAImageView.a with the item and view from the view's
                    // message queue.
                    imageView.post(TaskRunnable(13, hey, imageView))
                    return
                }
            }
            8 -> {
                val holder = target as TextureSurfaceHolder
                val texture = payload as SurfaceTexture
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                // The new surface reaches the holder and every listener before the old texture and
                // surface are released; the copy-on-write list iterates a snapshot, so listeners
                // may change during the loop.
                val newSurface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = newSurface
                for (listener in holder.listeners as CopyOnWriteArrayList<z_2>) {
                    listener.a.c0(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            18 -> {
                val connection = target as ExecutorHolder
                val last = payload as Context
                val ftr = IntentFilter()
                ftr.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                // Each run registers a new receiver built with the holder and kind 2; it is not
                // unregistered here.
                last.registerReceiver(TimelineBroadcastReceiver(connection, 2), ftr)
            }
            11 -> {
                val holder = target as PreviewSurfaceHolder
                val request = payload as g1_2
                // The request and resolution are cleared only if this payload is still the current
                // request, so a stale request cannot wipe a newer one.
                if (holder.surfaceRequest === request) {
                    holder.surfaceRequest = null
                    holder.resolution = null
                }
                // Any deferred surface is finished with a() and dropped, whichever request this
                // was.
                holder.deferredSurface?.let {
                    it.a()
                    holder.deferredSurface = null
                }
            }
            14 -> {
                val key = target as String
                val bits = payload as ByteArray
                val file = SvgaCache.cacheFile(key)
                try {
                    // Any failure while creating or writing the cache file for this key deletes
                    // the file, so no partial file is left.
                    if (!file.exists()) file.createNewFile()
                    FileOutputStream(file).use { it.write(bits) }
                } catch (_: Exception) {
                    file.delete()
                }
            }
            20 -> PlayerView.a(target as PlayerView, payload as Bitmap)
            else -> {
                // Kinds not listed above take this path: it mirrors kind 28 but wraps a
                // CaptureResult in CaptureTask(3, ...) and does nothing when aborted.
                val adapter = target as CaptureCallbackAdapter
                val bitmap = payload as CaptureResult
                val requestCallback = adapter.requestCallback
                CommonUtils.checkMainThread()
                if (!requestCallback.aborted) {
                    CommonUtils.checkState(requestCallback.completer.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    requestCallback.markComplete()
                    val request = requestCallback.request
                    request.appExecutor.execute(CaptureTask(3, request, bitmap))
                }
            }
        }
    }

    /**
     * Builds a kind 1 task with the order swapped: the reference becomes the target and the
     * observer becomes the payload.
     */
    constructor(output: RegisterObserver, listenerRef: AtomicReference<*>) : this(1, listenerRef, output)
}
