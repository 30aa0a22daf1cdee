/*
 * Declares view and camera-info accessors returning ids, sets, rects and integers. Only k and p
 * have bodies. In a_2, f() is matched against a camera id and c() supplies the object whose j
 * receives an observer.
 */
package androidx.camera.core.impl

import android.graphics.Rect
import androidx.appcompat.widget.t2_2
import androidx.camera.camera2.internal.q_2
import java.util.concurrent.Executor

interface b0_2 {

    // Stores the given value in the shared static slot of c_2.
    fun k(info: t2_2) {
        androidx.camera.core.c_2.a_4 = info
    }

    /**
     * The default returns the receiver itself.
     */
    fun p(): b0_2 {
        return this
    }

    fun c(): androidx.lifecycle.m0?

    fun d(): Set<*>

    fun e(): Int

    fun f(): String

    fun g(): Rect

    fun h(): Int

    fun i(type: Int): List<*>

    fun j(): Any

    fun l(): u1_2

    fun m(type: Int): List<*>

    fun n(): Set<*>

    fun o(config: p_2)

    fun q(): String

    fun r(value: Int): Int

    fun s(executor: Executor, callback: q_2)

    fun t(): Set<*>
}
