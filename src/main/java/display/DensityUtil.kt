/*
 * Converts dp to pixels with the context's display density.
 */
package display

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    /** Same conversion rounded to whole pixels, for sizes given as Int. */
    @JvmStatic
    fun dip2px(dp: Int, context: Context): Int = (dpToPx(dp, context) + 0.5f).toInt()
}
