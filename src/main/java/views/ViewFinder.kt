/*
 * Looks up a bound layout's child views by id (the lookup that generated view bindings use), and
 * holds two small argument and thread checks.
 */
package views

import android.os.Looper
import android.view.View
import android.view.ViewGroup

object ViewFinder {
    /**
     * Searches each direct child of rootView, depth first, for the id; returns null when rootView
     * is no ViewGroup or no child holds the id.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun findChildView(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findView(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findById(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun find(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    /** Throws IllegalArgumentException for a negative value and returns it otherwise. */
    @JvmStatic
    fun requireNonNegative(value: Int): Int {
        require(value >= 0)
        return value
    }

    /** Throws IllegalStateException when called off the main thread. */
    @JvmStatic
    fun checkThread() {
        check(Looper.getMainLooper().thread == Thread.currentThread()) { "Not in application's main thread" }
    }
}
