/*
 * Gathers unrelated static helpers: the app's preference store (a_2.b(), then d(), then reading
 * c), the permission checks and result dispatch of the photo picker, and small array, bit, bundle,
 * key, asset and GL helpers. Packed Long offsets carry two Float bit patterns, x in the high 32
 * bits and y in the low 32, and unpackX and unpackY split them before any arithmetic.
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
import androidx.compose.ui.graphics.layer.a_2

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat as ContextPermissions
import config.JsonConfig
import permissions.PermissionCallbacks
import permissions.PermissionMethod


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
 * A holder of static helpers. The first commit's instance side (a Media3 image decoder base over
 * PlayerHolder) and its library-only helpers are left out of this build; the README lists them.
 */
abstract class AppUtils {
    companion object {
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

        fun roundOffset(offset: Long): Long {
            // Each float half is rounded to the nearest whole number. The result packs integers,
            // not float bits: x goes in the high word and y in the low word. For example, (1.6,
            // -2.4) gives x = 2 and y = -2, packed as (2 shl 32) or 0xFFFFFFFE.
            val x = Math.round(Float.fromBits((offset shr 32).toInt())).toLong()
            val y = Math.round(Float.fromBits((offset and 4294967295L).toInt())).toLong()
            return x shl 32 or (4294967295L and y)
        }

        @JvmStatic
        fun hasMissingPermissions(activity: Activity, permissions: List<String>): Boolean {
            // Returns true at the first permission whose rationale the activity may not show
            // (denied for good). An empty list returns false.
            for (perm in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    return true
                }
            }
            return false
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

        /**
         * Computes x1*x2 + y1*y2. For example, (1,2) and (3,4) give 11.
         */
        fun dot(a: Long, b: Long): Float =
            unpackX(a) * unpackX(b) + unpackY(a) * unpackY(b)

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
                GLES20.glDeleteShader(shader)
                return 0
            }

            return shader
        }
    }
}
