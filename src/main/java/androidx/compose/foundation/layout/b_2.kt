/*
 * A dialog button callback chosen by kind. Kind 29: the profile editor's copy-ID prompt was
 * confirmed, so the signed-in user's number goes to the clipboard.
 */
package androidx.compose.foundation.layout

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import com.seldenor.data.login.LoginRepository

class b_2(@JvmField val kind: Int) : (DialogInterface, String) -> Unit {
    override fun invoke(dialog: DialogInterface, text: String) {
        when (kind) {
            29 -> {
                val clipboardManager =
                    (dialog as Dialog).context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("user_no", LoginRepository.getLoginInfo()?.userNo))
            }
        }
    }
}
