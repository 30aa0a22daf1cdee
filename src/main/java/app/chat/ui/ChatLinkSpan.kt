/*
 * Makes a text span open the item's adminLink as a deep link when tapped, using the TextView's
 * context; a null adminLink passes a null Uri.
 */
package app.chat.ui

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity

class ChatLinkSpan(val link: ChatRoomResponseEntity.ChatRoomItemEntity, val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        AppNavigationHelper.handleDeepLink(textView.context, link.adminLink?.let { Uri.parse(it) }, false)
    }
}
