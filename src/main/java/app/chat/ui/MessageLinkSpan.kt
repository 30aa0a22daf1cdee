/*
 * Clickable text span that opens the entry's adminLink as a deep link, using the context of the
 * TextView the span was created for.
 */
package app.chat.ui

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity

class MessageLinkSpan(
    private val message: ChatRoomResponseEntity.ChatRoomItemEntity,
    private val textView: TextView
): ClickableSpan() {
    override fun onClick(widget: View) {
        // A null adminLink is passed on as a null Uri.
        AppNavigationHelper.handleDeepLink(
            textView.context,
            message.adminLink?.let { Uri.parse(it) },
            false
        )
    }
}
