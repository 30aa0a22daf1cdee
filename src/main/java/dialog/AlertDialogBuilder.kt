/*
 * The app's alert dialog builder: Material's alert dialog builder under the name the screens use;
 * show() returns the shown AlertDialog.
 */
package dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
