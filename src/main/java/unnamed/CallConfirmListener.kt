/*
 * Confirm button of the call price dialog (kind 0): starts the voice (1) or video (2) call to
 * userNo.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import com.seldenor.helper.AppNavigationHelper

class CallConfirmListener(
    val context: Context,
    val userNo: String,
    val callType: Int,
    val kind: Int,
) : (DialogInterface, String) -> Unit {
    override fun invoke(dialog: DialogInterface, text: String) {
        AppNavigationHelper.startCall(context, callType, userNo)
    }
}
