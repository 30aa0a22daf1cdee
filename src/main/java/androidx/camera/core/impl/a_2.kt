/*
 * Runs one of twenty-odd small jobs, chosen by the integer a, on three untyped objects b, c and d.
 * The objects are bound when the instance is built and are read only when run executes. Each
 * branch casts b, c and d to the types it expects and then calls into them, so the code and the
 * argument types must be chosen together. The jobs include handing a result or error to a
 * callback, ending a view transition, loading a period list into a player queue, starting a font
 * load on a given executor, forwarding performance metrics, picking one of two runnables,
 * attaching a preview surface and completing a call callback.
 */
package androidx.camera.core.impl

import analytics.PeriodQueue
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.Pair
import android.view.SurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import app.billing.ProductDetailsListener
import com.google.android.gms.common.util.BiConsumer
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.ss.ugc.android.alpha_player.model.ScaleType
import control.ControlState
import emoji.FontLoadRequest
import emoji.FontLoader
import emoji.LoadCallback
import media.MediaEvent
import media.PeriodKey
import app.camera2.CameraAdapter
import preview.SurfaceViewPreview
import session.SessionConfig
import session.SessionState
import app.camera.TaskRunnable
import ui.AlertBombMsgBinding
import util.Checks
import video.AlphaVideoView
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor

/** Runs one of several small tasks, selected by [a], on the objects [b], [c] and [d]. */
class a_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Stores the throwable in b, the adapter in c and the callback in d with code 21, which is the
     * slot order that branch 21 casts back out.
     */
    constructor(destMethod: CameraAdapter, callbackCommon: retrofit2.g_2, t: Throwable) : this(t, 21, destMethod, callbackCommon)

    override fun run() {
        // Casts are checked here rather than at construction, so a wrong pairing of code and
        // objects fails with ClassCastException on whatever thread runs this.
        when (a) {
            0 -> {
                val callback = c as b_2
                val response = d as List<*>?
                val error = b as Throwable?
                if (error != null) {
                    callback.b.onError(error)
                } else {
                    callback.b.a(response)
                }
            }
            1 -> {
                val observers = b as ArrayList<*>
                val observer = c as androidx.lifecycle.r0_2
                val cameraId = d as String
                // Each entry is cast to b0_2 and the first whose f() equals the camera id is used.
                // If none matches, nothing happens, and an IllegalArgumentException thrown by c()
                // or j is swallowed.
                try {
                    observers.firstOrNull { (it as b0_2).f() == cameraId }
                        ?.let { (it as b0_2).c()?.j(observer) }
                } catch (e: IllegalArgumentException) {
                    // Ignore
                }
            }
            2 -> {
                val container = b as ViewGroup
                val transitioningView = c as View?
                val fragment = d as androidx.fragment.app.f_2
                // The transition on the container ends first, and only then is the fragment handed
                // to fragment.c.a_4.c.
                container.endViewTransition(transitioningView)
                fragment.c.a_4.c(fragment)
            }
            3 -> {
                val firstOutTransitionInfo = b as androidx.fragment.app.e2_2
                val lastInTransitionInfo = c as androidx.fragment.app.e2_2
                val operation = d as androidx.fragment.app.n_2
                val lastIn = lastInTransitionInfo.c
                val firstOut = firstOutTransitionInfo.c
                // On a pop the last-in fragment is the one read, otherwise the first-out fragment.
                val isPop = operation.o
                val sharedElements = operation.n
                val impl = androidx.fragment.app.s1_2.a
                // Only reads the enter transition callback; the result is not used.
                if (isPop) {
                    lastIn.getEnterTransitionCallback()
                } else {
                    firstOut.getEnterTransitionCallback()
                }
            }
            4 -> {
                val obj = b as androidx.fragment.app.z1_2
                val lastInEpicenter = c as View?
                val lastInEpicenterRect = d as Rect
                androidx.fragment.app.z1_2.j(lastInEpicenterRect, lastInEpicenter)
            }
            5 -> {
                val renderersList = b as androidx.media3.exoplayer.q0_2
                @Suppress("UNCHECKED_CAST")
                val currentRendererMappings = c as ImmutableList.Builder<PeriodKey>
                val trackSelectionArray = d as PeriodKey?
                val state = renderersList.c
                // The builder is built once, and its result is copied into the queue's items.
                val rendererMappings = currentRendererMappings.build()

                val host = state.player
                val playerTracks = state.queue
                playerTracks.items = ImmutableList.copyOf(rendererMappings)

                // With an empty list, head and pending keep their previous values. Otherwise head
                // becomes the first period, for example element 0 of a three-element list.
                if (!rendererMappings.isEmpty()) {
                    playerTracks.head = rendererMappings[0]
                    playerTracks.pending = trackSelectionArray
                }
                // An existing current entry is kept. It is computed from host, items, head and
                // period only when it is null.
                if (playerTracks.current == null) {
                    playerTracks.current = PeriodQueue.findCurrent(host, playerTracks.items, playerTracks.head, playerTracks.period)
                }
                // Update runs last, so it sees the items, head and current that were just set.
                playerTracks.update((host as androidx.media3.exoplayer.c0_2).E())
            }
            6 -> {
                val mediaPeriod = b as androidx.media3.exoplayer.w0_2
                val trackGroupArray = c as Pair<*, *>
                val trackSelectorResult = d as MediaEvent?
                mediaPeriod.b.h.y(trackGroupArray.first as Int?, trackGroupArray.second as PeriodKey?, trackSelectorResult)
            }
            7 -> {
                val destMethod = b as FontLoadRequest
                val callbackParams = c as androidx.camera.core.impl.utils.p_2
                val handler = d as ThreadPoolExecutor
                try {
                    // When no provider config is found, the exception thrown here is caught below
                    // and reported rather than escaping run.
                    val availableConfig = androidx.camera.core.c_2.l(destMethod.source)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val impl = availableConfig.loader
                    val lock = (impl as FontLoader).lock
                    // The executor is assigned while the loader's own lock object is held.
                    synchronized(lock) {
                        impl.executor = handler
                    }
                    // The load callback wraps the same result holder and executor that were passed
                    // in.
                    availableConfig.loader.load(LoadCallback(callbackParams, handler))
                } catch (e: Throwable) {
                    callbackParams.E(e)
                    handler.shutdown()
                }
            }
            8 -> {
                SessionManager.b(b as SessionManager, c as Context?, d as PerfSession?)
            }
            9 -> {
                // Cases 9 to 11 differ only in metric type, and each forwards the manager, the
                // metric and the process state to a static method.
                TransportManager.f(b as TransportManager, c as GaugeMetric?, d as ApplicationProcessState?)
            }
            10 -> {
                TransportManager.c(b as TransportManager, c as TraceMetric?, d as ApplicationProcessState?)
            }
            11 -> {
                TransportManager.d(b as TransportManager, c as NetworkRequestMetric?, d as ApplicationProcessState?)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = b as BiConsumer<String, ConfigContainer>?
                ConfigGetParameterHandler.a(listener, c as String?, d as ConfigContainer?)
            }
            13 -> {
                val isMainThreadRunnable = b as SessionState
                val runnable = c as Runnable
                val disposeRunnable = d as Runnable
                // The flag is read when run executes, not at construction, and exactly one of the
                // two runnables runs.
                if (isMainThreadRunnable.active) {
                    runnable.run()
                } else {
                    disposeRunnable.run()
                }
            }
            14 -> {
                val callback = b as androidx.camera.camera2.internal.h0_2
                val map_configureSessionAsync = c as SessionConfig
                @Suppress("UNCHECKED_CAST")
                val pair = d as MutableMap.MutableEntry<String, Any>
                callback.l(map_configureSessionAsync, pair)
            }
            15 -> {
                val isMainThreadRunnable = b as ControlState
                val runnable = c as Runnable
                val disposeRunnable = d as Runnable
                if (isMainThreadRunnable.active) {
                    runnable.run()
                } else {
                    disposeRunnable.run()
                }
            }
            16 -> {
                val callback = b as ProductDetailsListener
                callback.onProductDetails(c as String, d as List<*>)
            }
            17 -> {
                val surfaceImpl = b as SurfaceViewPreview
                val request = c as androidx.camera.core.g1_2
                val listener = d as t0_2?
                val callback = surfaceImpl.callback
                // prepare always runs first. A pending skipNext is then consumed once: the flag is
                // cleared, request.c() and i.a(null) are called, and nothing is stored.
                callback.prepare()
                if (callback.skipNext) {
                    callback.skipNext = false
                    request.c()
                    request.i.a(null)
                } else {
                    // The request, listener and size are stored, and completed is reset before
                    // tryAttach, so an attach that happens later sees this request.
                    callback.request = request
                    callback.listener = listener
                    val size = request.b
                    callback.targetSize = size
                    callback.completed = false
                    // When attaching fails, the holder is fixed to the request's width and height,
                    // and the log records that it waits for a new surface.
                    if (!callback.tryAttach()) {
                        androidx.camera.core.impl.utils.p_2.f("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            18 -> {
                val requestMonitor = b as androidx.camera.camera2.internal.b_2
                val requestListener = c as androidx.camera.camera2.internal.r_2
                val activeRequestFinished = d as ListenableFuture<*>
                Log.d("RequestMonitor", "RequestListener $requestListener done $requestMonitor")
                @Suppress("UNCHECKED_CAST")
                (requestMonitor.b as MutableList<Any?>).remove(activeRequestFinished)
            }
            19 -> {
                val alphaPlayer = b as AlphaVideoView
                val videoSize = c as androidx.compose.material3.n0_2
                val scaleType = d as ScaleType?
                if (alphaPlayer.playerController != null) {
                    val parentWidth = videoSize.a
                }
            }
            20 -> {
                val adapter = b as CameraAdapter
                val callbackCommon = c as retrofit2.g_2
                val response = d as retrofit2.q0_2?
                val call = adapter.secondary as retrofit2.n_2
                // Cancellation is checked when this runs. A canceled call reports an
                // IOException("Canceled") through q and drops the response, otherwise w receives
                // the response.
                if (call.b.isCanceled()) {
                    callbackCommon.q(call, IOException("Canceled"))
                } else {
                    callbackCommon.w(call, response)
                }
            }
            21 -> {
                val callbackCommon = d as retrofit2.g_2
                val t = b as Throwable?
                val call = (c as CameraAdapter).secondary as retrofit2.n_2
                // The failure path from the secondary constructor: the throwable in b goes to q
                // with the call taken from the adapter.
                callbackCommon.q(call, t)
            }
            else -> {
                // Every code outside 0 to 21 lands here.
                val timer = b as AlertBombMsgBinding
                val countdownView = c as SurfaceView
                val onFinish = d as TaskRunnable
                val surfaceControl = countdownView.getRootSurfaceControl()
                // With no root surface control, for example when the view is not attached, nothing
                // happens and onFinish does not run.
                if (surfaceControl != null) {
                    val group = androidx.camera.camera2.internal.m2_2.g()
                    // The group is stored on timer before the add. If the add returns false,
                    // checkState throws, and onFinish and the transaction call are skipped.
                    timer.syncGroup = group
                    Checks.checkState(group.add(surfaceControl, androidx.camera.camera2.internal.m_2(0)))
                    // onFinish runs only after the surface control has been added to the group,
                    // and the new transaction is applied afterwards.
                    onFinish.run()
                    androidx.core.view.f_2.x(surfaceControl, SurfaceControl.Transaction())
                }
            }
        }
    }
}
