/*
 * Opens the entry's adminLink as a deep link through AppNavigationHelper when the view is clicked,
 * taking the context from the photo view inside the wrapped binding.
 */
package app.chat.ui

import android.net.Uri
import android.view.View
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import app.binding.AdapterSystemMessageBinding
import kotlin.jvm.internal.Ref

// Every variant opens the admin link of the message
class ChatLinkClickListener(
    private val message: ChatRoomResponseEntity.ChatRoomItemEntity,
    private val viewRef: Ref.ObjectRef<AdapterSystemMessageBinding>,
    val variant: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        // A null adminLink reaches the helper as a null Uri.
        AppNavigationHelper.handleDeepLink(
            viewRef.element.photo.context,
            message.adminLink?.let { Uri.parse(it) },
            false
        )
    }
}
