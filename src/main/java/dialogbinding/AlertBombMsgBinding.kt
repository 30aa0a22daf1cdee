/*
 * Holds the text field of the greeting ("bomb") message pop-up, so its send button can read what
 * was typed.
 */
package dialogbinding

import android.widget.EditText

class AlertBombMsgBinding {
    @JvmField
    var msgEditText: EditText? = null

    /** The same field, under the name the send button reads. */
    val messageInput: EditText? get() = msgEditText

    /** LikeListActivity keeps its toolbar in the same holder. */
    @JvmField
    var toolbar: android.view.View? = null
}
