/*
 * The views of a small screen layout: its root and the two child views that the screen works
 * with (the photo and toolbar of the photo preview, the player and toolbar of the video screen).
 * kind names the layout.
 */
package holder

import android.view.View

class AcknowledgeCallback(
    @JvmField val root: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val kind: Int,
) {
    val firstChild: View get() = secondView
    val secondChild: View get() = thirdView
}
