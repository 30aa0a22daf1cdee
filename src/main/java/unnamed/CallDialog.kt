/*
 * The confirm dialog shown before placing a call from the like lists (title, the price as message,
 * confirm and cancel): the app's alert dialog (a_2) with no text input, shown as soon
 * as it is built.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.compose.ui.graphics.layer.a_2

class CallDialog(
    context: Context,
    title: String?,
    message: CharSequence?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    positiveButtonCallback: ((DialogInterface, String) -> Unit)?,
    negativeButtonCallback: ((DialogInterface) -> Unit)?,
    dismissCallback: ((DialogInterface) -> Unit)?,
) {
    /** The shown dialog's holder; its e is the Dialog. */
    val dialog = a_2(
        context, title, message, 0, positiveButtonText, negativeButtonText, null,
        positiveButtonCallback, negativeButtonCallback, dismissCallback
    )
}
