/*
 * View binding of the timeline screen (layout fragment_timeline): the root, the background view
 * and the new-post button, under the names TimelineFragment reads.
 */
package callbacks

import android.view.View

class AcknowledgeCallback(val first: View, val second: View?, val third: View?, val kind: Int)
