/*
 * Passes a dialog's cancel event on to a nullable function held in the host's d field, and only
 * cancels the dialog when d is null.
 */
package app.ui.common

import android.content.DialogInterface
import androidx.compose.ui.graphics.layer.a_2

/**
 * Cancels the dialog and passes it to the host's cancel callback, if one is set.
 */
class DialogCancelListener(val host: a_2) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        dialog.cancel()
        (host.d as Function1<DialogInterface, *>?)?.invoke(dialog)
    }
}
