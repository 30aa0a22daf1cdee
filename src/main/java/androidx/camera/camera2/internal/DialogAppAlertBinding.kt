/*
 * Views of the app's alert dialog layout (dialog_app_alert), as the dialog in a_2 binds them.
 */
package androidx.camera.camera2.internal

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View

class DialogAppAlertBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val divider: View,
    @JvmField val editText: EditText,
    @JvmField val messageTextView: TextView,
    @JvmField val negativeButton: TextView,
    @JvmField val positiveButton: TextView,
    @JvmField val titleTextView: TextView,
)
