/*
 * Runs one small job, chosen by the integer a, on three untyped objects b, c and d. The objects are
 * bound when the instance is built and are read only when run executes; the branch casts them to
 * the types it expects, so the code and the argument types must be chosen together. The job kept
 * here is the app's: handing queried product details to a billing listener (16). The first
 * commit's other jobs (Fragment, Media3, emoji2, Firebase Perf and Remote Config, CameraX,
 * AlphaPlayer view and Retrofit callback internals) are left out of this build; the README lists them.
 */
package androidx.camera.core.impl

import app.billing.ProductDetailsListener
import com.android.billingclient.api.ProductDetails

/** Runs one of several small tasks, selected by [a], on the objects [b], [c] and [d]. */
class a_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Casts are checked here rather than at construction, so a wrong pairing of code and
        // objects fails with ClassCastException on whatever thread runs this.
        when (a) {
            16 -> {
                val callback = b as ProductDetailsListener
                callback.onProductDetails(c as String, d as List<ProductDetails>)
            }
            // The first commit's other codes are left out of this build (see README).
            else -> throw UnsupportedOperationException("a_2 code $a is not in this build")
        }
    }
}
