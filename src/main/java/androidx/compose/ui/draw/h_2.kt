/*
 * The like cool-down notice: shows title, description and the time left; when showMore is set
 * its button runs a (with 1) and closes the notice through HomeDialogClickListener.
 */
package androidx.compose.ui.draw

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.seldenor.activity.home.HomeDialogClickListener
import dialog.AlertDialogBuilder

class h_2(
    context: Context,
    title: String?,
    description: String?,
    time: String,
    showMore: Boolean,
    @JvmField val a: (Int) -> Unit,
) {
    @JvmField
    val dialog: Dialog

    init {
        val builder = AlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(listOfNotNull(description, time).joinToString("\n"))
        if (showMore) builder.setPositiveButton(android.R.string.ok, null)
        val shown = builder.show()
        if (showMore) {
            shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(HomeDialogClickListener(2, this, shown))
        }
        dialog = shown
    }
}
