/*
 * A plain holder that screens use as their view binding: c is the root, b and d two looked-up
 * views. kind only tells which screen made it.
 */
package androidx.camera.camera2.internal

class h0_2(c: Any?, b: Any?, d: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var b: Any? = b
    @JvmField var c: Any? = c
    @JvmField var d: Any? = d

    /** The crop view's gesture holder sets its views after construction. */
    constructor(kind: Int, flag: Boolean) : this(null, null, null, kind, flag)
}
