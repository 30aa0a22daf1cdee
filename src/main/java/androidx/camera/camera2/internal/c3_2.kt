/*
 * One line of the crop screen's grid: from (b, c) to (d, e).
 */
package androidx.camera.camera2.internal

class c3_2(@JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float)
