/*
 * A small modal dialog with a spinner, shown while a screen waits for the server.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
