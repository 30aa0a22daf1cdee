/*
 * Converts dp to pixels with the context's display density.
 */
package display

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density
}
