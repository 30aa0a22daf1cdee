/*
 * Passes a tap on an editable chat row to the ItemViewType's ChatListItemActionHandler with the
 * row's entity and position; type 0 is the whole row, any other type its checkbox.
 */
package chatedit

import android.view.View
import com.seldenor.activity.chat.edit.ChatListItemActionHandler
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.webservice.api.chat.ChatListItemEntity

class EditChatListItemClickListener(
    private val viewType: ItemViewType,
    private val item: ChatListItemEntity,
    private val position: Int,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = viewType.listener as ChatListItemActionHandler
        listener(item, position, if (type == 0) "ACTION_CLICK_ITEM" else "ACTION_CLICK_CHECKBOX")
    }
}
