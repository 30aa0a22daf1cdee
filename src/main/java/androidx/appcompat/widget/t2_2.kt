/*
 * A plain holder of up to five values that screens use as their view binding (root and the looked-up
 * views) and the billing code uses to carry a purchase's context, product type, callback and purchase.
 * kind only tells which caller made it.
 */
package androidx.appcompat.widget

class t2_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e_2: Any? = null
    @JvmField val kind: Int

    /** A screen binding: root, then four views. */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, e_2: Any?, kind: Int) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e_2 = e_2; this.kind = kind
    }

    /** A row binding (b is the row's root) or a value holder. */
    constructor(kind: Int, b: Any?, c: Any?, d: Any?, e_2: Any?) {
        this.kind = kind; this.b = b; this.c = c; this.d = d; this.e_2 = e_2
    }
}
