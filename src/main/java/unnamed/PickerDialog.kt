/*
 * The photo source chooser of the edit-profile screen: camera or gallery. PickerBuilder makes it,
 * PickerCallback sends the choice to the screen's image picker helper.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.seldenor.R
import com.seldenor.activity.profile.EditProfileActivity

class PickerDialog(private val context: Context) {
    private var listener: ((Int) -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show() {
        dialog = AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.SeldeNor_string00000091), context.getString(R.string.SeldeNor_string00000092))) { _, which ->
                listener?.invoke(which)
            }
            .show()
    }

    /** Closes the chooser if it is open and drops the listener, so the screen can go. */
    fun release() {
        dialog?.dismiss()
        dialog = null
        listener = null
    }
}

class PickerBuilder(private val context: Context) {
    fun build() = PickerDialog(context)
}

/** 0 takes a photo, 1 picks one from the gallery. */
class PickerCallback(private val activity: EditProfileActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        when (which) {
            0 -> activity.imageIntentUtil.openCamera()
            1 -> activity.imageIntentUtil.ensureImagePermission()
        }
    }
}
