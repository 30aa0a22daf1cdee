/*
 * Gathers unrelated helpers behind an abstract PlayerHolder base. The instance side checks a
 * sample's buffer and then hands it to the subclass's createFrame. Most companion functions stand
 * alone. Packed Long offsets carry two Float bit patterns, x in the high 32 bits and y in the low
 * 32, and unpackX and unpackY split them before any arithmetic. Every preference helper gets its
 * SharedPreferences the same way: it calls a_2.b(), then d(), then reads c. The three RecyclerView
 * helpers share a guard that returns 0 when there are no children, no items or a null child view.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.t0_2
import androidx.camera.core.impl.utils.executor.d_2
import androidx.camera.core.impl.utils.executor.g_2
import androidx.camera.core.impl.utils.executor.i_2
import androidx.camera.core.impl.utils.p_2
import androidx.collection.j_2
import androidx.compose.foundation.lazy.layout.h0_2
import androidx.compose.ui.graphics.layer.a_2
import androidx.concurrent.futures.m_2
import androidx.emoji2.text.flatbuffer.b_2
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.i1_2

import actions.ActionGroup
import network.ServiceFactory as ServiceCreator
import network.ServiceFactory
import network.ServiceFactory as ServiceHolderOne
import network.ServiceFactory as ServiceHolderTwo
import app.media.buffer.SampleBuffer
import assertions.FrameChecks
import common.DensityUtil
import androidx.core.content.ContextCompat as ContextPermissions
import decoder.DecodedFrame
import geometry.ColorRect
import config.JsonConfig
import permissions.PermissionCallbacks
import permissions.PermissionMethod
import player.PlayerHolder
import views.ViewFinder
import scheduling.SchedulerParams
import scheduling.SchedulingHelper
import slots.ArrayBuilder
import unnamed.StringUtils

import io.reactivex.exceptions.ProtocolViolationException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.charset.Charset

/**
 * Subclasses provide createFrame and decodeWithOptions. The base class adds checking and option
 * setup around them.
 */
abstract class AppUtils : PlayerHolder {
    @NonNull
    override fun decodeBuffer(@NonNull frame: SampleBuffer): DecodedFrame {
        // FrameChecks.require must pass before createFrame runs. It requires the buffer's position
        // to be 0, an accessible backing array, and an array offset of 0. Together these mean the
        // content starts at index 0 of buffer.array().
        val buffer = frame.buffer
        FrameChecks.require(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return createFrame(frame, buffer)
    }

    @NonNull
    abstract fun createFrame(@NonNull sample: SampleBuffer, @NonNull content: ByteBuffer): DecodedFrame

    @NonNull
    fun decodeBitmap(@NonNull input: Serializable): Bitmap {
        // The options ask for full pixel decoding (inJustDecodeBounds = false) in RGB_565, which
        // stores 2 bytes per pixel.
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = false
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        val bitmap = decodeWithOptions(input, opts)
        // The first bitmap is returned whenever inJustDecodeBounds is still false after
        // decodeWithOptions runs. The second decode, at sample size 1, happens only if that call
        // left the flag set.
        if (!opts.inJustDecodeBounds) return bitmap
        val (height, width) = opts.run { Pair(outHeight, outWidth) }
        opts.inSampleSize = 1
        opts.inJustDecodeBounds = false
        return decodeWithOptions(input, opts)
    }

    @NonNull
    abstract fun decodeWithOptions(
        @NonNull input: Any,
        @NonNull opts: BitmapFactory.Options
    ): Bitmap

    companion object {
        /**
         * Subtracts component-wise on the unpacked floats and passes the two differences to j_2.a.
         * For example, (5,3) minus (2,1) passes (3,2).
         */
        fun subtractOffsets(a: Long, b: Long): Long =
            j_2.a(unpackX(a) - unpackX(b), unpackY(a) - unpackY(b))

        @JvmStatic
        fun dispatchPermissionCallbacks(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
            vararg receivers: Any?
        ) {
            // Sorts permissions into granted and denied by the result at the same index.
            // grantResults must be at least as long as permissions, or the loop throws.
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            var i = 0
            while (i < permissions.size) {
                val perm = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm)
                } else {
                    denied.add(perm)
                }
                ++i
            }
            var index = 0
            val receiverCount = receivers.size
            while (index < receiverCount) {
                val receiver = receivers[index]
                // Each PermissionCallbacks receiver may get both callbacks for one request:
                // granted for the accepted subset and denied for the rest. Receivers of other
                // types get neither callback.
                if (granted.isNotEmpty() && receiver is PermissionCallbacks) {
                    receiver.onPermissionsGranted(requestCode, granted)
                }

                if (denied.isNotEmpty() && receiver is PermissionCallbacks) {
                    receiver.onPermissionsDenied(requestCode, denied)
                }

                // Annotated methods run only when every requested permission was granted and at
                // least one was requested.
                if (granted.isNotEmpty() && denied.isEmpty()) {
                    var clazz: Class<*>? = receiver?.javaClass
                    var isViewContainer: Boolean
                    // Receivers whose simple class name ends in "_" and that implement the
                    // HasViews interface are checked by name at runtime. If that interface class
                    // is absent, the receiver is treated as an ordinary object.
                    if (!receiver?.javaClass?.simpleName?.endsWith("_")!!) {
                        isViewContainer = false
                    } else {
                        try {
                            val viewClass = Class.forName("org.androidannotations.api.view.HasViews")
                            isViewContainer = viewClass.isInstance(receiver)
                        } catch (e: ClassNotFoundException) {
                            isViewContainer = false
                        }
                    }

                    if (isViewContainer) {
                        // For such receivers the search starts at the superclass, because the
                        // annotated methods are looked for on the parent of the "_" class.
                        clazz = clazz?.superclass
                    }

                    // Walks up the hierarchy through Object. Every declared method whose
                    // PermissionMethod value equals requestCode is invoked, so several matches at
                    // different levels all run.
                    while (clazz != null) {
                        for (method in clazz.declaredMethods) {
                            val ann = method.getAnnotation((PermissionMethod::class.java))
                            if (ann != null && ann.value == requestCode) {
                                val parameterTypes = method.parameterTypes
                                if (parameterTypes.isNotEmpty()) {
                                    // Matching methods must take no parameters. One with
                                    // parameters stops the whole dispatch with a RuntimeException
                                    // instead of being skipped.
                                    throw RuntimeException("Cannot execute method " + method.name + " because it is non-void method and/or has input parameters.")
                                }
                                try {
                                    // setAccessible lets private annotated methods be invoked.
                                    // Access and invocation failures are only logged, and the walk
                                    // goes on.
                                    if (!method.isAccessible) {
                                        method.setAccessible(true)
                                    }

                                    method.invoke(receiver, *arrayOfNulls<Any>(0))
                                } catch (e: IllegalAccessException) {
                                    Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e)
                                } catch (e: InvocationTargetException) {
                                    Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e)
                                }
                            }
                        }
                        clazz = clazz.superclass
                    }
                }
                ++index
            }
        }

        /**
         * Adds component-wise before passing the result to j_2.a. For example, (1,2) plus (3,4)
         * gives (4,6).
         */
        fun addOffsets(a: Long, b: Long): Long =
            j_2.a(unpackX(a) + unpackX(b), unpackY(a) + unpackY(b))

        fun rotateAroundCenter(@NonNull mat: FloatArray, angle: Float) {
            // Matrix.*M calls post-multiply, so a point is shifted by -0.5, rotated about the z
            // axis, then shifted back. The rotation therefore pivots on (0.5, 0.5) instead of the
            // origin.
            Matrix.translateM(mat, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(mat, 0, angle, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(mat, 0, -0.5f, -0.5f, 0.0f)
        }

        fun flipVertical(@NonNull mat: FloatArray) {
            // Produces y' = 1 - y and leaves x unchanged. For example, y = 0.2 becomes 0.8, and
            // 0.5 stays in place.
            Matrix.translateM(mat, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(mat, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(mat, 0, -0.0f, -0.5f, 0.0f)
        }

        // Finds the 'meta' table of the font file and reads the emoji metadata entry inside it.
        @NonNull
        fun readMetadata(@NonNull buffer: MappedByteBuffer): b_2 {
            // duplicate() gives the reads their own position and byte order, so the caller's
            // buffer is left untouched. The font header is read big-endian.
            val input = buffer.duplicate()
            input.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte version and reads the table count as an unsigned 16-bit value. More
            // than 100 tables is rejected.
            input.position(input.position() + 4)
            val tagCount = input.short.toInt() and 0xffff
            if (tagCount > 100) throw IOException("Cannot read metadata.")
            // Skips the remaining 6 header bytes. The position then sits on the first 16-byte
            // table record.
            input.position(input.position() + 6)
            var currentTag: Int
            var currentOffset: Long? = null
            for (i in 0 until tagCount) {
                // Each record is read as tag, a skipped checksum, an unsigned offset, and a
                // skipped length. currentOffset is cleared after each non-matching tag, so it
                // stays non-null only when the loop breaks on a match.
                currentTag = input.int
                input.position(input.position() + 4)
                currentOffset = input.int.toLong() and 4294967295L
                input.position(input.position() + 4)
                if (1835365473 == currentTag) break
                currentOffset = null
            }

            val offset = currentOffset ?: throw IOException("Cannot read metadata.")
            // This sets the position to exactly offset, the start of the matched table. Then 12
            // bytes are skipped to reach the unsigned count of data map entries.
            input.position(input.position() + (offset - input.position()).toInt())
            input.position(input.position() + 12)
            val listCount = input.int.toLong() and 4294967295L
            var currentOffsetObj: Long

            for (j in 0 until listCount) {
                // Each 12-byte map entry gives a tag, an offset relative to the table start, and a
                // length that is read but not used.
                currentTag = input.int
                currentOffsetObj = input.int.toLong() and 4294967295L
                input.int
                if (1164798569 == currentTag || 1701669481 == currentTag) {
                    // The entry's data starts at table offset plus entry offset. It is read
                    // little-endian, the byte order FlatBuffers uses.
                    input.position((currentOffsetObj + offset).toInt())
                    val table = b_2()
                    input.order(ByteOrder.LITTLE_ENDIAN)
                    // Follows FlatBuffers layout. The root table sits at the current position plus
                    // the int stored there. Its vtable sits at the root minus the int stored at
                    // the root. The vtable's first short goes into c.
                    val rootOffset = input.position() + input.getInt(input.position())
                    table.d = input
                    table.a = rootOffset
                    table.b = rootOffset - input.getInt(rootOffset)
                    table.c = (table.d as ByteBuffer).getShort(table.b).toInt()
                    return table
                }
            }

            // Reached when no map entry carries either accepted tag.
            throw IOException("Cannot read metadata.")
        }

        @Nullable
        @JvmStatic
        fun getPreference(key: String, defaultValue: String?, anonymousClass: Class<*>?): Any? {
            // d() must run before c is read. A null c means no preferences are available, and the
            // function returns null.
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val sp: SharedPreferences? = prefsHolder.c as SharedPreferences?

            if (sp == null) {
                return null
            }

            val value = sp.getString(key, defaultValue)

            if (value == null) {
                return null
            }

            // The stored string is parsed as JSON into anonymousClass. Any parse failure gives
            // null, the same result as a missing key with a null default.
            return try {
                JsonConfig.gson.fromJson(value, anonymousClass)
            } catch (ex: Exception) {
                null
            }

        }

        fun throwAlreadySubscribed(clazz: Class<*>) {
            val className = clazz.name
            // The message names the class twice. The exception is handed to c_2.R instead of being
            // thrown here.
            androidx.camera.core.c_2.R(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) $className multiple times. Please create a fresh instance of $className and subscribe that to the target source instead."
                )
            )
        }

        fun addAllByNames(
            after: ActionGroup?,
            names: Array<String>?,
            namesGroup: Map<String, ActionGroup>
        ): ActionGroup? {
            // With no existing group, null names and an empty array both give null. One name
            // returns the looked-up group directly, possibly null, without wrapping it.
            if (after == null) {
                return if (names == null) {
                    null
                } else if (names.size == 1) {
                    namesGroup[names[0]]
                } else if (names.size > 1) {
                    // For two or more names a new group collects every lookup in order. Names
                    // absent from namesGroup add null.
                    val actionGroup = ActionGroup()
                    names.forEach { name ->
                        actionGroup.add(namesGroup[name])
                    }

                    actionGroup
                } else null
            } else if (names != null && names.size == 1) {
                // With an existing group, names are appended to it and the same instance is
                // returned. When names is null or empty, after comes back unchanged.
                after.add(namesGroup[names[0]])
                return after
            } else {
                if (names != null && names.size > 1) {
                    names.forEach { name ->
                        after.add(namesGroup[name])
                    }
                    return after
                }
            }
            return after
        }

        fun roundOffset(offset: Long): Long {
            // Each float half is rounded to the nearest whole number. The result packs integers,
            // not float bits: x goes in the high word and y in the low word. For example, (1.6,
            // -2.4) gives x = 2 and y = -2, packed as (2 shl 32) or 0xFFFFFFFE.
            val x = Math.round(Float.fromBits((offset shr 32).toInt())).toLong()
            val y = Math.round(Float.fromBits((offset and 4294967295L).toInt())).toLong()
            return x shl 32 or (4294967295L and y)
        }

        fun setLineSpacingPx(@NonNull view: TextView, lineSpacing: Int) {
            ViewFinder.requireNonNegative(lineSpacing)
            // getFontMetricsInt(null) returns the font's natural line height. The extra spacing is
            // the gap between that height and the requested one. For example, requesting 24 with a
            // font height of 19 adds 5 px, and requesting 15 adds -4. When they are equal, the
            // view is not touched.
            val fontHeight = view.paint.getFontMetricsInt(null)
            if (lineSpacing != fontHeight) {
                val lineSpacingExtra = (lineSpacing - fontHeight).toFloat()
                view.setLineSpacing(lineSpacingExtra, 1.0f)
            }
        }

        fun setSlot(builder: ArrayBuilder, offset: Int, value: Any?) {
            // The slot index is top minus the base of the last frame, plus offset. At least one
            // frame must exist, or frameCount - 1 indexes out of range.
            val lastFrame = builder.frames[builder.frameCount - 1]
            val baseIndex = builder.top - lastFrame.base
            builder.slots[baseIndex + offset] = value
        }

        fun setSlotPair(
            builder: ArrayBuilder,
            startOffset: Int,
            value: Any?,
            endOffset: Int,
            value2: Any?
        ) {
            // Uses the same frame-relative base as setSlot and writes two slots with one lookup.
            val f = builder.top - builder.frames[builder.frameCount - 1].base
            val arr = builder.slots
            arr[f + startOffset] = value
            arr[f + endOffset] = value2
        }

        @JvmStatic
        fun hasMissingPermissions(activity: Activity, permissions: List<String>): Boolean {
            // Returns true at the first permission that manager.t rejects. An empty list returns
            // false.
            val manager = h0_2.m(activity)
            for (perm in permissions) {
                if (!manager.t(perm)) {
                    return true
                }
            }
            return false
        }

        @NonNull
        fun scheduleJobs(
            @NonNull jobs: List<s0_2>,
            @NonNull serialExecutor: i_2,
            @NonNull cpuExecutor: d_2
        ): m_2 {
            // Each job's c() value is converted in list order. A copy of the list goes into
            // SchedulerParams together with false and the default options.
            val converted = ArrayList<Any>()
            for (job in jobs) {
                converted.add(SchedulingHelper.convert(job.c()))
            }
            val params = SchedulerParams(
                ArrayList(converted),
                false,
                DensityUtil.defaultOptions()
            )
            // The cpu executor runs the first scheduled stage. Its result, the original jobs and
            // the serial executor then go into t0_2. Both stages pass through p_2.s.
            val scheduled = p_2.s(
                com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(params, cpuExecutor, 5000L, 3)
            )
            return p_2.s(t0_2(scheduled, 0, serialExecutor, jobs))
        }

        /**
         * Scales both components, so (2,3) times 1.5 gives (3, 4.5).
         */
        fun times(offset: Long, scalar: Float): Long =
            j_2.a(unpackX(offset) * scalar, unpackY(offset) * scalar)

        @NonNull
        fun transformOffset(
            offset: Long,
            vectorTransform: androidx.compose.foundation.text.input.internal.i_2
        ): Long {
            val x = unpackX(offset)
            val y = unpackY(offset)
            // The point is written into vectorTransform's own float array and mapped in place. Its
            // first two entries are overwritten on every call.
            val point = vectorTransform.b as FloatArray
            point[0] = x
            point[1] = y
            (vectorTransform.c as android.graphics.Matrix).mapPoints(point)
            // The mapped coordinates are packed with j_2.a, unpacked, and packed again. The end
            // result holds the same two floats.
            val mapped = j_2.a(point[0], point[1])
            return j_2.a(unpackX(mapped), unpackY(mapped))
        }

        fun rebuildRetrofitBaseUrls() {
            // Each of the four holders has its current instance copied into a new retrofit2.s0_2.
            // a is called with a value from g_2, and the instance built by b replaces the old one.
            // The first and last holders get the same "/" argument.
            ServiceFactory.retrofit = retrofit2.s0_2(ServiceFactory.retrofit).apply { a(g_2.x("/")) }.b()

            ServiceCreator.retrofit = retrofit2.s0_2(ServiceCreator.retrofit).apply { a(g_2.s()) }.b()

            ServiceHolderOne.retrofit = retrofit2.s0_2(ServiceHolderOne.retrofit).apply { a(g_2.n()) }.b()

            ServiceHolderTwo.retrofit = retrofit2.s0_2(ServiceHolderTwo.retrofit).apply { a(g_2.x("/")) }.b()
        }

        @JvmStatic
        fun putLongPreference(key: String, value: Long) {
            // Nothing is written when c is null. commit() writes synchronously on the calling
            // thread.
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val sp = prefsHolder.c as SharedPreferences?
            if (sp == null) {
                return
            }

            val editor: SharedPreferences.Editor = sp.edit()
            editor.putLong(key, value)
            editor.commit()
        }

        @JvmStatic
        fun putObjectPreference(key: String, value: Serializable?) {
            val prefsHolder = a_2.b()
            prefsHolder.d()
            val sp: SharedPreferences? = prefsHolder.c as SharedPreferences?

            if (sp == null) {
                return
            }

            val editor: SharedPreferences.Editor = sp.edit()
            // The value is stored as its JSON string. getPreference can read it back when
            // given a matching class.
            editor.putString(key, JsonConfig.gson.toJson(value))
            editor.commit()
        }

        fun createCornerColorRect(
            top: Float,
            left: Float,
            bottom: Float,
            right: Float,
            colorTl: Long
        ): ColorRect {
            // Splits colorTl into its two halves and joins their raw bits again, which rebuilds
            // the same 64-bit value. All four corners of the rectangle therefore receive colorTl.
            val x = Float.fromBits((colorTl shr 32).toInt())
            val y = Float.fromBits((colorTl and 4294967295L).toInt())
            val color = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
            return ColorRect(top, left, bottom, right, color, color, color, color)
        }

        @NonNull
        @JvmStatic
        fun insertPair(
            @NonNull array: Array<Any?>,
            offset: Int,
            first: Any?,
            second: Any?
        ): Array<Any?> {
            // Opens a two-slot gap at offset. For example, [A,B,C] with offset 1 becomes
            // [A,first,second,B,C]. offset must lie between 0 and array.size.
            val newArray = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArray, 0, 0, offset)
            array.copyInto(newArray, offset + 2, offset, array.size)
            newArray[offset] = first
            newArray[offset + 1] = second
            return newArray
        }

        fun removePair(offset: Int, @NonNull array: Array<Any?>): Array<Any?> {
            // Removes the two entries at offset and offset + 1. For example, [A,x,y,B] with offset
            // 1 gives [A,B]. The array needs at least two entries from offset onward.
            val newArray = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArray, 0, 0, offset)
            array.copyInto(newArray, offset, offset + 2, array.size)
            return newArray
        }

        fun removeAt(offset: Int, @NonNull slots: Array<Any?>): Array<Any?> {
            // Removes one entry, so [A,B,C] with offset 1 gives [A,C]. An empty array makes the
            // new size negative, which throws.
            val newArray = arrayOfNulls<Any>(slots.size - 1)
            slots.copyInto(newArray, 0, 0, offset)
            slots.copyInto(newArray, offset, offset + 1, slots.size)
            return newArray
        }

        /**
         * The array must be sorted ascending. ushr 1 keeps the midpoint non-negative even when low
         * + high overflows.
         */
        fun binarySearch(array: LongArray, key: Long): Int {
            var low = 0
            var high = array.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val value = array[mid]
                if (key > value) {
                    low = mid + 1
                } else {
                    if (key >= value) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            // A missing key returns -(insertion point + 1). For example, searching [10,20,30] for
            // 25 ends with low = 2 and returns -3.
            return -(low + 1)
        }

        @NonNull
        fun bundleOf(@NonNull vararg pairs: Pair<String, Any?>): Bundle {
            // The Bundle is sized to the pair count. A null value is stored with putString, so the
            // key exists with a null value.
            val b = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    null -> b.putString(key, null)
                    is Boolean -> b.putBoolean(key, value)
                    is Byte -> b.putByte(key, value)
                    is Char -> b.putChar(key, value)
                    is Double -> b.putDouble(key, value)
                    is Float -> b.putFloat(key, value)
                    is Int -> b.putInt(key, value)
                    is Long -> b.putLong(key, value)
                    is Short -> b.putShort(key, value)
                    is Bundle -> b.putBundle(key, value)
                    is CharSequence -> b.putCharSequence(key, value)
                    is Parcelable -> b.putParcelable(key, value)
                    is BooleanArray -> b.putBooleanArray(key, value)
                    is ByteArray -> b.putByteArray(key, value)
                    is CharArray -> b.putCharArray(key, value)
                    is DoubleArray -> b.putDoubleArray(key, value)
                    is FloatArray -> b.putFloatArray(key, value)
                    is IntArray -> b.putIntArray(key, value)
                    is LongArray -> b.putLongArray(key, value)
                    is ShortArray -> b.putShortArray(key, value)
                    is Array<*> -> {
                        // The element type is chosen from the array's runtime component type.
                        // Parcelable is checked before String, and String before CharSequence. A
                        // String[] therefore becomes a string array, not a CharSequence array.
                        val componentType = value.javaClass.componentType as Class<*>
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                b.putParcelableArray(key, value as Array<Parcelable>)
                            }
                            String::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                b.putStringArray(key, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                b.putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                // Any other element type that is Serializable is stored as one
                                // Serializable array. Other element types throw with the canonical
                                // type name.
                                b.putSerializable(key, value as Serializable)
                            }
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> b.putSerializable(key, value)
                    is IBinder -> b.putBinder(key, value)
                    is Size -> b.putSize(key, value)
                    is SizeF -> b.putSizeF(key, value)

                    else -> {
                        // Array<*> is matched before Serializable, so arrays take the typed paths
                        // above. IBinder, Size and SizeF are reached only when the value is not
                        // Serializable.
                        throw IllegalArgumentException(
                            "Illegal value type " + value.javaClass.canonicalName +
                                    " for key \"" + key + "\""
                        )
                    }
                }
            }
            return b
        }

        fun countItemsBetween(
            state: i1_2,
            helper: c0_2,
            child1: View?,
            child2: View?,
            layout: androidx.recyclerview.widget.t0_2,
            fromStart: Boolean
        ): Int {
            // Returns 0 when there are no children, state.b() is 0, or either child is null.
            return if (layout.childCount != 0 && state.b() != 0 && child1 != null && child2 != null) {
                when {
                    // Without fromStart the count is the inclusive position span. For example,
                    // positions 3 and 7 give 5.
                    !fromStart -> Math.abs(
                        layout.getPosition(child1) - layout.getPosition(child2)
                    ) + 1
                    else -> {
                        // With fromStart the result is the extent from helper.e(child1) to
                        // helper.b(child2), capped by helper.l().
                        val itemsBefore = helper.b(child2) - helper.e(child1)
                        Math.min(helper.l(), itemsBefore)
                    }
                }
            } else 0
        }

        fun estimateScrollOffset(
            state: i1_2,
            helper: c0_2,
            child1: View?,
            child2: View?,
            layout: androidx.recyclerview.widget.t0_2,
            smoothScrollbar: Boolean,
            reverseLayout: Boolean
        ): Int {
            return if (layout.childCount != 0 && state.b() != 0 && child1 != null && child2 != null) {
                val first = Math.min(layout.getPosition(child1), layout.getPosition(child2))
                val last = Math.max(layout.getPosition(child1), layout.getPosition(child2))
                // In reverse layout, counts the items after the last visible one. With 100 items
                // and last = 14 that is 100 - 14 - 1 = 85. Otherwise it is the first position.
                // Both values are floored at 0.
                val itemsBefore = if (reverseLayout) {
                    Math.max(0, state.b() - last - 1)
                } else {
                    Math.max(0, first)
                }
                when {
                    !smoothScrollbar -> itemsBefore
                    else -> {
                        // The average size per item is the laid-out extent divided by the
                        // inclusive span. For example, 500 px over 5 items is 100 px, and 10 items
                        // before adds 1000. The gap between helper.k() and helper.e(child1) is
                        // then added, and the sum is rounded.
                        val laidOutArea = Math.abs(helper.b(child2) - helper.e(child1))
                        val laidOutRange = Math.abs(layout.getPosition(child1) - layout.getPosition(child2)) + 1
                        Math.round(helper.k() - helper.e(child1) + laidOutArea.toFloat() / laidOutRange.toFloat() * itemsBefore)
                    }
                }
            } else 0
        }

        fun computeScrollRange(
            state: i1_2,
            helper: c0_2,
            child1: View?,
            child2: View?,
            layout: androidx.recyclerview.widget.t0_2,
            fromStart: Boolean
        ): Int {
            return if (layout.childCount != 0 && state.b() != 0 && child1 != null && child2 != null) {
                when {
                    // Without fromStart the range is just the item count from state.b().
                    !fromStart -> state.b()
                    else -> {
                        // Projects the average item extent over all items. For example, 500 px
                        // over 5 items with 100 items gives 10000.
                        val laidOutArea = helper.b(child2) - helper.e(child1)
                        val laidOutRange = Math.abs(layout.getPosition(child1) - layout.getPosition(child2)) + 1
                        (laidOutArea.toFloat() / laidOutRange.toFloat() * state.b()).toInt()
                    }
                }
            } else 0
        }

        @NonNull
        fun toCameraUnavailable(@NonNull cameraAccessExceptionCompat: CameraAccessExceptionCompat): CameraUnavailableException {
            // Codes 1 to 5 pass through unchanged, 10001 becomes 6, and every other code becomes
            // 0. The original exception is kept as the cause.
            val reason = cameraAccessExceptionCompat.a()
            val cameraAvailableError: Int = when (reason) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                10001 -> 6
                else -> 0
            }
            return CameraUnavailableException(cameraAvailableError, cameraAccessExceptionCompat)
        }

        @NonNull
        fun divide(offset: Long, scalar: Float): Long =
            j_2.a(unpackX(offset) / scalar, unpackY(offset) / scalar)

        /**
         * Computes x1*x2 + y1*y2. For example, (1,2) and (3,4) give 11.
         */
        fun dot(a: Long, b: Long): Float =
            unpackX(a) * unpackX(b) + unpackY(a) * unpackY(b)

        @NonNull
        fun normalize(offset: Long): Long {
            // For (3,4) the length is 5, and divide gives (0.6, 0.8). A zero length has no
            // direction, so it throws.
            val mag = Math.sqrt((unpackX(offset) * unpackX(offset) + unpackY(offset) * unpackY(offset)).toDouble()).toFloat()
            if (mag > 0.0f) {
                return this.divide(offset, mag)
            } else {
                throw IllegalArgumentException("Can't get the direction of a 0-length vector")
            }
        }

        @NonNull
        fun getDrawableOrThrow(@DrawableRes id: Int, @NonNull context: Context): Drawable {
            // A null from p_2.p becomes an IllegalStateException whose message includes the id.
            val drawable = p_2.p(context, id)
            if (drawable == null) {
                throw IllegalStateException(StringUtils.formatWithId(id, "Invalid resource ID: "))
            } else {
                return drawable
            }
        }

        fun getKeyActionCode(@NonNull event: KeyEvent): Int {
            var result = 0
            // ACTION_DOWN gives 2 and ACTION_UP gives 1. Any other action, such as
            // ACTION_MULTIPLE, gives 0.
            when (event.action) {
                KeyEvent.ACTION_DOWN -> result = 2
                KeyEvent.ACTION_UP -> result = 1
            }

            return result
        }

        /**
         * The high 32 bits of offset are read back as a Float bit pattern.
         */
        fun unpackX(offset: Long): Float =
            Float.fromBits((offset shr 32).toInt())

        /**
         * The mask keeps only the low 32 bits, which hold y's Float bit pattern.
         */
        fun unpackY(offset: Long): Float =
            Float.fromBits((offset and 4294967295L).toInt())

        @JvmStatic
        fun hasPermissions(@Nullable context: Context?, vararg permissions: String): Boolean {
            // A null context throws instead of returning false.
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }
            var perm: String
            var i = 0
            val j: Int = permissions.size
            while (i < j) {
                perm = permissions[i]
                // A result of 0 means granted, so the first non-zero result returns false. An
                // empty list returns true.
                if (ContextPermissions.checkSelfPermission(context, perm) != 0) {
                    return false
                }
                ++i
            }
            return true
        }

        fun extractBits(value: Int, bitStart: Int): Int =
            (value shr bitStart) and 31

        fun isNotContinuationByte(b: Byte): Boolean {
            // As signed bytes, UTF-8 continuation bytes 0x80 to 0xBF fall between -128 and -65.
            // Anything greater than -65 is therefore a lead byte or an ASCII byte.
            return b > -65
        }

        fun isUniformColor(@NonNull rect: ColorRect): Boolean =
            rect.colorTl ushr 32 == 4294967295L and rect.colorTl && rect.colorTl == rect.colorTr && rect.colorTl == rect.colorBr && rect.colorTl == rect.colorBl

        @Nullable
        fun readAssetText(path: String, res: Resources): String? {
            var inputText: String? = null
            try {
                // Copies the asset into memory one byte at a time and decodes it as UTF-8.
                val stream: InputStream = res.assets.open(path)
                val buffer = ByteArrayOutputStream()
                var read: Int
                while (stream.read().also { read = it } != -1) {
                    buffer.write(read)
                }
                val encoded: ByteArray = buffer.toByteArray()
                buffer.close()
                stream.close()
                inputText = String(encoded, Charset.forName("UTF-8"))
                inputText = inputText.replace("\\r\\n".toRegex(), "\n") // this detects windows line endings and replaces them
            } catch (e: Exception) {
                // Any failure is printed and null is returned, since inputText is still null at
                // that point.
                e.printStackTrace()
            }

            return inputText
        }

        fun loadShader(type: Int, shaderCode: String): Int {
            val status = IntArray(1)
            // The shader is compiled, and its status is read into status[0].
            val shader: Int = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, shaderCode)
            GLES20.glCompileShader(shader)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)

            // On compile failure the info log is written to the debug log and 0 is returned.
            // Callers must treat 0 as no shader.
            if (status[0] == 0) {
                Log.d(
                    "Load Shader Failed",
                    "Compilation\n" + GLES20.glGetShaderInfoLog(shader)
                )
                return 0
            }

            return shader
        }
    }
}
