/*
 * One adapter class whose behaviour is chosen by kind and by what the constructor stored in
 * primary and secondary. Every method casts those two slots to the types its role expects, so an
 * instance must only be used in the role it was built for; otherwise a cast throws. The roles are
 * a MediaCodec wrapper with codec creation, a forwarding wrapper around a z1_2 reader that tags
 * acquired images, and stream spec computation for use cases. The rest are Gson body conversion,
 * OkHttp and Retrofit callback bridging, capture request future callbacks, typeface result
 * dispatch, and a byte stream or cached map holder. Stream spec computation requires
 * setSurfaceManager before it runs.
 */
package app.camera2

import android.content.Context
import android.graphics.Rect
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.ArrayMap
import android.util.Range
import android.util.Size
import android.view.Surface

import androidx.camera.camera2.internal.i1_2
import androidx.camera.camera2.internal.l2_2
import androidx.camera.camera2.internal.m1_2
import androidx.camera.camera2.internal.r2_2
import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.`SurfaceConfig$ConfigSource`
import androidx.camera.core.impl.b0_2
import androidx.camera.core.impl.b1_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.h2_2
import androidx.camera.core.impl.i2_2
import androidx.camera.core.impl.j2_2
import androidx.camera.core.impl.k1_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.n2_2
import androidx.camera.core.impl.p2_2
import androidx.camera.core.impl.u_2
import androidx.camera.core.l0_2
import androidx.camera.core.s0_2
import androidx.camera.core.x0_2
import androidx.compose.animation.core.f2_2

import app.callback.ResponseListener
import app.capture.SharedStreamUseCase
import app.capture.TaggedCaptureResult
import app.check.Checks
import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.CodecDescriptor
import app.codec.CodecWrapper
import app.codec.FrameRenderedRelay
import app.concurrent.DispatchRunnable
import app.concurrent.ResultCallback
import app.decoder.CryptoData
import app.font.FontCallback
import app.source.ContextStreamSource
import app.source.StreamSource
import app.source.StreamSourceFactory
import app.state.StateChecks
import app.support.OutputSupport
import app.surface.SurfaceConfigs
import app.takepicture.CaptureCallbacks
import app.takepicture.CaptureDispatcher
import app.takepicture.CaptureError
import app.takepicture.CaptureJob
import app.takepicture.CaptureTracker
import app.task.FailureTask
import app.usecase.CaptureResultImageInfo
import app.usecase.StreamSpecResult
import app.usecase.UseCaseConfigPair
import app.usecase.UseCaseConfigs
import app.video.OnFrameRenderedHandler

import com.google.common.util.concurrent.p_2
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.Executor

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.m_2
import retrofit2.n_2
import retrofit2.q0_2
import retrofit2.w_2
import retrofit2.z_2

/**
 * Multi-purpose adapter; the role an instance plays is selected by [kind].
 */
class CameraAdapter : retrofit2.f_2, retrofit2.g_2, Callback, StreamSourceFactory, m_2, ResultCallback, c1_2,
    CodecAdapter, CodecAdapterFactory {

    /**
     * Stores the role and both slots exactly as given; later methods read the slots by casting, so
     * the pair must match what the chosen kind expects.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // The boolean only tells this overload apart from the one above.
    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 14 wraps the reader in primary. Secondary starts null and may later hold a CaptureJob
     * whose tag wrapCaptureImage attaches to the next image.
     */
    constructor(reader: z1_2) {
        this.kind = 14
        this.primary = reader
    }

    /**
     * Kind 11 keeps only the application context and accepts a null context. Any other kind uses
     * !! on the context, so it throws on null, and also keeps an f2_2 that createSource reads
     * later.
     */
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> this.primary = context?.applicationContext
            else -> {
                val httpFactory = f2_2(5)
                this.primary = context!!.applicationContext
                this.secondary = httpFactory
            }
        }
    }

    /**
     * Kind 7 pairs a byte stream with a DataOutputStream writing into it, so writes through
     * secondary build up in primary. Every other kind gets an empty HashMap that getCachedMap
     * later copies.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                val stream = ByteArrayOutputStream(512)
                this.primary = stream
                this.secondary = DataOutputStream(stream)
            }
            else -> this.primary = HashMap<Any?, Any?>()
        }
    }

    /**
     * On API 35 and above, with a support object, the codec joins its codecs set. This happens
     * either when there is no controller or when addMediaCodec accepted it. checkState receives
     * false if the codec was already in the set, so one codec must not be wrapped twice.
     */
    constructor(codec: MediaCodec, loudnessSupport: OutputSupport?) {
        this.kind = 18
        this.primary = codec
        this.secondary = loudnessSupport
        if (Build.VERSION.SDK_INT >= 35 && loudnessSupport != null) {
            val controller = loudnessSupport.loudnessController as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                StateChecks.checkState((loudnessSupport.codecs as HashSet<Any?>).add(codec))
            }
        }
    }

    /**
     * Kind 16 holds the m1_2 used by computeStreamSpecs. Secondary stays null until
     * setSurfaceManager stores a value, and computeStreamSpecs throws IllegalStateException if it
     * needs that value first.
     */
    constructor(useCaseConfigFactory: m1_2) {
        this.kind = 16
        this.primary = useCaseConfigFactory
        this.secondary = null
    }

    /**
     * Kind 8 keeps the crypto info with a fresh pattern object in secondary.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        this.kind = 8
        this.primary = cryptoInfo
        this.secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Fixed at construction; onSuccess and onFailure branch on it, while every other method simply
     * assumes the matching role.
     */
    val kind: Int
    /**
     * Its runtime type depends entirely on which constructor ran, and it never changes afterwards.
     */
    val primary: Any?
    var secondary: Any? = null

    /**
     * Copies the HashMap in primary into an unmodifiable map on first call and caches it in
     * secondary. Later changes to primary are not seen, and the lock keeps concurrent first calls
     * from building two copies.
     */
    @Synchronized
    fun getCachedMap(): Map<Any?, Any?>? {
        if (this.secondary as Map<Any?, Any?>? == null) {
            this.secondary = Collections.unmodifiableMap(HashMap(this.primary as HashMap<Any?, Any?>))
        }
        return this.secondary as Map<Any?, Any?>?
    }

    /**
     * Creates the codec by the name in the request's descriptor and wraps it with the handler
     * thread from secondary's get(). It then builds a k1_2 around it with primary's handler thread
     * and the request's f, and configures it.
     */
    @Throws(IOException::class)
    override fun createCodec(request: l2_2): k1_2 {
        val codecName = (request.a_4 as CodecDescriptor).name
        var adapter: k1_2? = null
        var createByCodecName: MediaCodec? = null
        // On any failure, only what already exists is released: the bare codec if no k1_2 was
        // built, otherwise the k1_2. The original exception is then rethrown.
        try {
            Trace.beginSection("createCodec:$codecName")
            createByCodecName = MediaCodec.createByCodecName(codecName)
            val codecWrapper = CodecWrapper(createByCodecName, (this.secondary as p_2).get() as HandlerThread)
            adapter = k1_2(
                createByCodecName,
                (this.primary as p_2).get() as HandlerThread,
                codecWrapper,
                request.f as OutputSupport?
            )
            Trace.endSection()
            // Example: with no surface, a descriptor that supports detached surfaces and API 35 or
            // above, flags becomes 8; any other combination configures with 0.
            val surface = request.d as Surface?
            // 8: configure with a detached output surface
            val flags = if (surface == null && (request.a_4 as CodecDescriptor).detachedSurfaceSupported &&
                Build.VERSION.SDK_INT >= 35) 8 else 0
            k1_2.c(adapter, request.b as MediaFormat?, surface, request.e as MediaCrypto?, flags)
            return adapter
        } catch (e2: Exception) {
            if (adapter == null) {
                createByCodecName?.release()
            } else {
                adapter.release()
            }
            throw e2
        }
    }

    /**
     * These forwarders serve kind 14, where primary holds the z1_2.
     */
    override fun d(): Int {
        return (this.primary as z1_2).d()
    }

    override fun m(): Int {
        return (this.primary as z1_2).m()
    }

    /**
     * The zero timeout means no call waits. Every result other than -3, including other negative
     * status codes, goes back to the caller unchanged.
     */
    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        var outputBuffer: Int
        // -3: output buffers changed, try again
        do {
            outputBuffer = (this.primary as MediaCodec).dequeueOutputBuffer(bufferInfo, 0L)
        } while (outputBuffer == -3)
        return outputBuffer
    }

    /**
     * Each acquired image passes through wrapCaptureImage, which consumes any pending tag.
     */
    override fun c(): l0_2? {
        return wrapCaptureImage((this.primary as z1_2).c())
    }

    /**
     * Attached use cases keep their current spec unless the suggestion step revises it. New use
     * cases get specs suggested from the camera's supported combinations. The int in the result is
     * the suggestion's c, or Int.MAX_VALUE when there are no new use cases.
     */
    fun computeStreamSpecs(
        cameraMode: Int,
        cameraInfoInternal: b0_2,
        newUseCases: ArrayList<androidx.camera.core.i1_2>,
        attachedUseCases: ArrayList<androidx.camera.core.i1_2>,
        cameraConfig: u_2,
        targetFrameRate: Range<Int>,
        requiresStabilization: Boolean
    ): StreamSpecResult {
        val arrayList = ArrayList<androidx.camera.core.impl.f_2>()
        val cameraId: String = cameraInfoInternal.f()
        // Holds each attached use case with its existing spec; this map is the base that later
        // suggestions override.
        val linkedHashMap = LinkedHashMap<androidx.camera.core.i1_2, androidx.camera.core.impl.n_2>()
        // Keyed by attached surface info, so entries returned by the suggestion step can be traced
        // back to their use case.
        val linkedHashMap2 = LinkedHashMap<Any?, androidx.camera.core.i1_2>()
        // Each attached use case must already have a spec and a resolution, or
        // IllegalArgumentException is thrown. Its surface config comes from its format, resolution
        // and stream use case, checked against the camera's table.
        for (existingUseCase in attachedUseCases) {
            val useCaseConfig = existingUseCase.i
                ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val surfaceManager = this.secondary as i1_2? ?: throw IllegalStateException("Required value was null.")
            val imageFormat = existingUseCase.h.k()
            val resolution = existingUseCase.i?.a
                ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val streamUseCase = existingUseCase.h.r()
            // checkArgument rejects a camera id missing from the secondary's b map before the !!
            // below dereferences it.
            val orDefault = surfaceManager.b.get(cameraId) as r2_2?
            Checks.checkArgument(orDefault != null, "No such camera id in supported combination list: $cameraId")
            val allowedResolutionsMap = orDefault!!.l(imageFormat)
            val source = `SurfaceConfig$ConfigSource`.CAPTURE_SESSION_TABLES
            val surfaceConfig: h2_2 = SurfaceConfigs.transformSurfaceConfig(
                imageFormat,
                resolution,
                allowedResolutionsMap,
                cameraMode,
                source,
                streamUseCase
            )
            // Missing options fall back to 0, the n_2.h range and false; a range that is still
            // null throws.
            val attachedSurfaceInfo = androidx.camera.core.impl.f_2(
                surfaceConfig,
                existingUseCase.h.k(),
                existingUseCase.i?.a!!,
                useCaseConfig.c,
                SharedStreamUseCase.getCaptureTypes(existingUseCase),
                useCaseConfig.f,
                existingUseCase.h.h(n2_2.Q, 0) as Int,
                existingUseCase.h.h(n2_2.R, androidx.camera.core.impl.n_2.h) as Range<*>?
                    ?: throw IllegalArgumentException("Required value was null."),
                existingUseCase.h.h(n2_2.S, false) as Boolean
            )
            arrayList.add(attachedSurfaceInfo)
            linkedHashMap2[attachedSurfaceInfo] = existingUseCase
            linkedHashMap[existingUseCase] = useCaseConfig
        }
        // Merged configs for the new use cases come from cameraConfig's option, which defaults to
        // p2_2.a, together with the m1_2 in primary.
        val map = UseCaseConfigs.getConfigs(
            newUseCases,
            cameraConfig.h(u_2.h, p2_2.a) as p2_2,
            this.primary as m1_2,
            targetFrameRate
        )
        val cameraId2: String = cameraInfoInternal.f()
        val linkedHashMap3 = LinkedHashMap<androidx.camera.core.i1_2, Any?>()
        val size: Int
        // Example: binding no new use cases skips suggestion entirely, so the result holds only
        // the attached specs and Int.MAX_VALUE.
        if (newUseCases.isEmpty()) {
            size = Int.MAX_VALUE
        } else {
            val res = LinkedHashMap<n2_2, androidx.camera.core.i1_2>()
            val surfaceUseCaseGroupsMap = LinkedHashMap<n2_2, ArrayList<*>>()
            // A NullPointerException from g() counts as no rectangle, and OutputSupport then
            // receives a null size.
            val rect: Rect? = try {
                cameraInfoInternal.g()
            } catch (e: NullPointerException) {
                null
            }
            var reduce: Size? = null
            if (rect != null) {
                reduce = androidx.camera.core.impl.utils.s_2.g(rect)
            }
            val queryOrPadDimensionsMap = OutputSupport(cameraInfoInternal, reduce)
            var zSRRaw10TargetedSurfaces = false
            // Each new use case yields a config from n(). Its sorted supported output sizes are
            // recorded, and res maps that config back to the use case.
            for (useCaseToConfigMapping in newUseCases) {
                val configPair = map.get(useCaseToConfigMapping) as UseCaseConfigPair?
                    ?: throw IllegalArgumentException("Required value was null.")
                val surfaceConfig: n2_2 = useCaseToConfigMapping.n(
                    cameraInfoInternal,
                    configPair.primaryConfig,
                    configPair.secondaryConfig
                )
                res.put(surfaceConfig, useCaseToConfigMapping)
                surfaceUseCaseGroupsMap.put(surfaceConfig, queryOrPadDimensionsMap.getSortedSupportedOutputSizes(surfaceConfig))
                // Each s0_2 or SharedStreamUseCase overwrites the flag, so the last such use case
                // in list order decides it.
                if (useCaseToConfigMapping is s0_2 || useCaseToConfigMapping is SharedStreamUseCase) {
                    zSRRaw10TargetedSurfaces = surfaceConfig.o() == 2
                }
            }
            val surfaceManager = this.secondary as i1_2? ?: throw IllegalStateException("Required value was null.")
            // The attached infos go in attachment order, so the suggestion step accounts for
            // streams already in use.
            val resultantSurfaceConfigsListDescriptor = ArrayList<Any?>(linkedHashMap2.keys)
            // True as soon as any new use case is special; the scan stops at the first match.
            var m = false
            for (useCaseInstance in newUseCases) {
                if (UseCaseConfigs.isSpecialUseCase(useCaseInstance)) {
                    m = true
                    break
                }
            }
            Checks.checkArgument(!surfaceUseCaseGroupsMap.isEmpty(), "No new use cases to be bound.")
            val orDefault2 = surfaceManager.b.get(cameraId2) as r2_2?
            Checks.checkArgument(orDefault2 != null, "No such camera id in supported combination list: $cameraId2")
            // The suggestion receives the mode, the attached infos, the per-config size lists and
            // both flags together with requiresStabilization.
            val suggestedResolutionsMap: i2_2 = orDefault2!!.j(
                cameraMode,
                resultantSurfaceConfigsListDescriptor,
                surfaceUseCaseGroupsMap,
                zSRRaw10TargetedSurfaces,
                m,
                requiresStabilization
            )
            val surfaceUseCaseToSurfaceSizeMap = suggestedResolutionsMap.a
            val surfaceConfigToUseCaseMap = suggestedResolutionsMap.b
            val minFrameDuration = suggestedResolutionsMap.c

            // Every new use case must receive a suggested spec; a missing one throws.
            for (entry in res.entries) {
                linkedHashMap3.put(
                    entry.value,
                    surfaceUseCaseToSurfaceSizeMap.get(entry.key) ?: throw IllegalArgumentException("Required value was null.")
                )
            }
            // Only entries keyed by an attached info are kept here, as revised specs for already
            // attached use cases.
            for (entry2 in surfaceConfigToUseCaseMap.entries) {
                if (linkedHashMap2.containsKey(entry2.key)) {
                    linkedHashMap3.put(
                        linkedHashMap2.get(entry2.key) ?: throw IllegalArgumentException("Required value was null."),
                        entry2.value
                    )
                }
            }
            size = minFrameDuration
        }
        // In a map plus, the right side wins on shared keys. Example: an attached use case with
        // spec A that the suggestion revised to B ends up with B.
        return StreamSpecResult(linkedHashMap + linkedHashMap3, size)
    }

    /**
     * Result code 0 posts the typeface to the FontCallback through the executor in secondary. Any
     * other code posts a FailureTask carrying that code instead.
     */
    fun dispatchTypefaceResult(result: TypefaceResult) {
        val callback = this.secondary as ResultExecutor
        val unit = this.primary as FontCallback
        val errorCode = result.resultCode
        if (errorCode == 0) {
            callback.execute(DispatchRunnable(6, unit, result.typeface))
        } else {
            callback.execute(FailureTask(unit, errorCode))
        }
    }

    /**
     * Overwrites secondary and must happen before computeStreamSpecs needs it.
     */
    fun setSurfaceManager(cameraDeviceSurfaceManager: i1_2) {
        this.secondary = cameraDeviceSurfaceManager
    }

    /**
     * These MediaCodec forwarders serve kind 18, where primary holds the codec.
     */
    override fun getOutputFormat(): MediaFormat {
        return (this.primary as MediaCodec).outputFormat
    }

    /**
     * Reads one value with the TypeAdapter in secondary, using a reader built by the Gson in
     * primary. Anything left after that value throws JsonIOException, and the body is closed on
     * every path.
     */
    @Throws(IOException::class)
    override fun convert(value: Any): Any? {
        val valueApi = value as ResponseBody
        val reader = (this.primary as Gson).newJsonReader(valueApi.charStream())
        val result: Any?
        try {
            result = (this.secondary as TypeAdapter<*>).read(reader)
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            valueApi.close()
        }
        return result
    }

    /**
     * Parsing and delivery are guarded separately. A throw while parsing goes to the callback's q.
     * A throw from the success callback w is only passed to w_2.r and printed, and is never
     * re-reported as a failure.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = this.primary as retrofit2.g_2
        val retrofitCall = this.secondary as z_2
        try {
            val parsed = retrofitCall.c(response)
            try {
                callback.w(retrofitCall, parsed)
            } catch (e2: Throwable) {
                w_2.r(e2)
                e2.printStackTrace()
            }
        } catch (e: Throwable) {
            w_2.r(e)
            try {
                callback.q(retrofitCall, e)
            } catch (e3: Throwable) {
                w_2.r(e3)
                e3.printStackTrace()
            }
        }
    }

    /**
     * Kind 13 ignores success; for other kinds secondary is a CaptureDispatcher whose scheduler
     * moves on to the next request.
     */
    override fun onSuccess(`object`: Any?) {
        when (this.kind) {
            13 -> {
            }
            else -> {
                (this.secondary as CaptureDispatcher).scheduler.issueNextRequest()
            }
        }
    }

    /**
     * For kind 13 this must run on the main thread. Only a job that is still the node's current
     * one is logged and cleared, which also clears the tag source of the adapter held in f. A
     * stale job is ignored.
     */
    override fun onFailure(throwable: Throwable) {
        when (this.kind) {
            13 -> {
                Checks.checkMainThread()
                val job = this.primary as CaptureJob
                val captureNode = this.secondary as l2_2
                if (job === captureNode.a_4 as CaptureJob?) {
                    androidx.camera.core.impl.utils.p_2.V(
                        "CaptureNode",
                        "request aborted, id=" + (captureNode.a_4 as CaptureJob).id
                    )
                    val adapter = captureNode.f as CameraAdapter?
                    if (adapter != null) {
                        adapter.secondary = null
                    }
                    captureNode.a_4 = null
                }
            }
            else -> {
                val dispatcher = this.secondary as CaptureDispatcher
                val request = this.primary as CameraAdapter
                // If the tracker already reports done, nothing happens here, including not issuing
                // the next request.
                if (!(request.secondary as CaptureTracker).done) {
                    // The error uses the id from the first entry of the request's list, so that
                    // list must not be empty.
                    val requestId = ((request.primary as ArrayList<*>).get(0) as n0_2).b()
                    // Other causes are wrapped with error code 2, while ImageCaptureException
                    // passes through unchanged.
                    val exception = if (throwable is ImageCaptureException) {
                        throwable
                    } else {
                        ImageCaptureException(2, "Failed to submit capture request", throwable)
                    }
                    val notifier = dispatcher.resultNotifier
                    val error = CaptureError(requestId, exception)
                    Checks.checkMainThread()
                    (notifier.e as CaptureCallbacks).errorConsumer.accept(error)
                    dispatcher.scheduler.issueNextRequest()
                }
            }
        }
    }

    /**
     * A null image gives null. A pending CaptureJob contributes one tag, its tagKey paired with
     * its first tag value, so its tagValues must not be empty. Without a job, the shared j2_2.b
     * bundle is used.
     */
    fun wrapCaptureImage(imageData: l0_2?): x0_2? {
        if (imageData == null) {
            return null
        }
        val cameraCharacteristicsCache = this.secondary as CaptureJob?
        val tagBundle = if (cameraCharacteristicsCache == null) {
            j2_2.b
        } else {
            j2_2(
                ArrayMap<String, Any?>().apply {
                    this.put(cameraCharacteristicsCache.tagKey as String, cameraCharacteristicsCache.tagValues.get(0))
                }
            )
        }
        // Clearing secondary means each job tags only the single next image.
        this.secondary = null
        // The size is taken from the image's width and height, and the timestamp from its l().
        return x0_2(
            imageData,
            Size(imageData.getWidth(), imageData.getHeight()),
            CaptureResultImageInfo(
                TaggedCaptureResult(
                    null,
                    tagBundle,
                    imageData.l().getTimestamp()
                )
            )
        )
    }

    /**
     * Data always starts at offset 0, and the crypto info comes from cryptoData.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int) {
        (this.primary as MediaCodec).queueSecureInputBuffer(index, 0, cryptoData.cryptoInfo, presentationTimeUs, flags)
    }

    /**
     * The arguments are reordered for MediaCodec, which takes index, offset, size, time and flags;
     * the offset is always 0.
     */
    override fun queueInputBuffer(presentationTimeUs: Long, index: Int, size: Int, flags: Int) {
        (this.primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Like c(), the image goes through wrapCaptureImage and consumes any pending tag.
     */
    override fun y(): l0_2? {
        return wrapCaptureImage((this.primary as z1_2).y())
    }

    override fun close() {
        (this.primary as z1_2).close()
    }

    override fun f() {
        (this.primary as z1_2).f()
    }

    override fun flush() {
        (this.primary as MediaCodec).flush()
    }

    override fun detachOutputSurface() {
        (this.primary as MediaCodec).detachOutputSurface()
    }

    override fun getHeight(): Int {
        return (this.primary as z1_2).getHeight()
    }

    override fun getSurface(): Surface {
        return (this.primary as z1_2).getSurface()
    }

    override fun getWidth(): Int {
        return (this.primary as z1_2).getWidth()
    }

    /**
     * Only valid when primary was constructed holding a Type.
     */
    override fun h(): Type {
        return this.primary as Type
    }

    override fun setVideoScalingMode(mode: Int) {
        (this.primary as MediaCodec).setVideoScalingMode(mode)
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (this.primary as MediaCodec).getInputBuffer(index)
    }

    override fun setOutputSurface(surface: Surface) {
        (this.primary as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Needs the non-11 context constructor, which stored the application context and the f2_2
     * whose l() is passed on.
     */
    override fun createSource(): StreamSource {
        return ContextStreamSource(this.primary as Context, (this.secondary as f2_2).l())
    }

    /**
     * Without an executor in secondary, the call is returned unchanged; otherwise it is wrapped in
     * an n_2 with that executor.
     */
    override fun n(call: z_2): Any? {
        val executor = this.secondary as Executor?
        return if (executor == null) call else n_2(executor, call)
    }

    /**
     * The reader's callbacks arrive through a ResponseListener that holds this adapter and the
     * listener, on the given executor.
     */
    override fun o(listener: b1_2, executor: Executor) {
        (this.primary as z1_2).o(ResponseListener(21, this, listener), executor)
    }

    /**
     * Transport failures go straight to q with the retrofit call. A throw from the callback is
     * passed to w_2.r and printed, not rethrown.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (this.primary as retrofit2.g_2).q(this.secondary as z_2, e)
        } catch (e3: Throwable) {
            w_2.r(e3)
            e3.printStackTrace()
        }
    }

    /**
     * Passing false drops the buffer without rendering it; renderOutputBuffer below renders with a
     * timestamp instead.
     */
    override fun releaseOutputBuffer(index: Int) {
        (this.primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    /**
     * Failures reach the callback only on the executor held in secondary's n_2; w below does the
     * same for responses.
     */
    override fun q(call: retrofit2.d_2, throwable: Throwable) {
        val executor = (this.secondary as n_2).a
        val callback = this.primary as retrofit2.g_2
        executor.execute(androidx.camera.core.impl.a_2(this, callback, throwable))
    }

    override fun renderOutputBuffer(index: Int, renderTimestampNs: Long) {
        (this.primary as MediaCodec).releaseOutputBuffer(index, renderTimestampNs)
    }

    /**
     * On API 30 through 32 the codec is stopped first. The finally makes sure that even if stop
     * throws, the codec leaves loudness support on API 35 and above and is released.
     */
    override fun release() {
        val loudnessSupport = this.secondary as OutputSupport?
        val codec = this.primary as MediaCodec
        try {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 30 && sdkInt < 33) {
                codec.stop()
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35) {
                loudnessSupport?.unregisterCodec(codec)
            }
            codec.release()
        }
    }

    /**
     * The zero timeout returns at once, giving -1 when no input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (this.primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun setParameters(bundle: Bundle?) {
        (this.primary as MediaCodec).setParameters(bundle)
    }

    /**
     * Frame-rendered events pass through a FrameRenderedRelay that holds this adapter and run on
     * the given handler.
     */
    override fun setOnFrameRenderedListener(listener: OnFrameRenderedHandler, handler: Handler) {
        (this.primary as MediaCodec).setOnFrameRenderedListener(FrameRenderedRelay(this, listener, 1), handler)
    }

    override fun w(call: retrofit2.d_2, response: q0_2) {
        val executor = (this.secondary as n_2).a
        val callback = this.primary as retrofit2.g_2
        executor.execute(androidx.camera.core.impl.a_2(this, 20, callback, response))
    }

    /**
     * Returns whatever the codec gives for this index, so callers must handle null.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (this.primary as MediaCodec).getOutputBuffer(index)
    }
}
