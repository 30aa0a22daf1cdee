/*
 * Click handler of an activity's toolbar buttons, chosen by kind: 0 closes the activity.
 */
package unnamed

import android.app.Activity
import android.view.View

class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
        }
    }
}
