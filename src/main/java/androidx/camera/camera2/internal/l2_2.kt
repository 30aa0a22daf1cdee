/*
 * A view binding that several small layouts share under one shrinker name: a_4 is the root, b to g
 * the child views in the order each caller passes them (callers cast them to their own types).
 */
package androidx.camera.camera2.internal

import android.view.View

class l2_2 @JvmOverloads constructor(
    @JvmField val a_4: View,
    @JvmField val b: View?,
    @JvmField val c: View?,
    @JvmField val d: View?,
    @JvmField val e: View?,
    @JvmField val f: View?,
    @JvmField val g: View? = null,
) {
    val root: View get() = a_4
}
