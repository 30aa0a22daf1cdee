/*
 * Root of the app's activities: an AppCompatActivity with the hooks that the state activities fill
 * in (error messages and the progress dialog's cancel and dismiss).
 */
package core

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class AppActivity : AppCompatActivity() {
    /** Shows an error text; the plain activity shows it as a toast. */
    open fun showErrorMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /** Called when the user cancels the progress dialog. */
    open fun onCancelProgress() {}

    /** Called when the progress dialog should go away. */
    open fun onDismissProgress() {}
}
