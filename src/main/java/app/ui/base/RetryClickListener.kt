/*
 * Click on the offline snackbar of a screen: closes the bar and asks the screen to retry what it
 * was loading.
 */
package app.ui.base

import android.view.View

class RetryClickListener(val activity: BaseActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.snackbar?.dismiss()
        activity.onRetry()
    }
}
